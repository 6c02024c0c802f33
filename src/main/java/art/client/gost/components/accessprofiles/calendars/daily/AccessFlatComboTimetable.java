/*
 * Shows each Access_Calendar_Timetable in the combo list as a color swatch beside its name. The
 * constructor installs an inner renderer whose two labels are created once and reused for every
 * cell, while a new panel wrapping them is built on each render call; selection only changes
 * opacity and text color.
 */
package art.client.gost.components.accessprofiles.calendars.daily;

import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.combobox.FlatComboBoxItemRenderer;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JList;
import javax.swing.SwingConstants;

public class AccessFlatComboTimetable extends FlatComboBox {

	public AccessFlatComboTimetable() {
		//
		// replace the flat combo box item renderer with a custom one
		//
		replaceRender();
	}
	
	/**
	 * The renderer is stored in the inherited flatComboBoxItemRenderer field as well as installed,
	 * so the base class and Swing share the same instance.
	 */
	private void replaceRender() {
		//
		// create an instance of the new custom render
		//
		flatComboBoxItemRenderer = new MyFlatComboRender();
		//
		// set the renderer to our custom render
		//
		setRenderer(flatComboBoxItemRenderer);		
	}
	
	private class MyFlatComboRender extends FlatComboBoxItemRenderer {

		/**
		 * Both labels are shared by every cell this renderer paints, so each call must overwrite
		 * their text and colors.
		 */
		private FlatLabel labelColor = new FlatLabel();
		private FlatLabel labelName;
		
		public MyFlatComboRender() {
			// Opaque so the per-timetable background actually paints; the width is held at 75
			// pixels while the zero height leaves height to the layout.
			labelColor.getLook().opaque = true;
			labelColor.revalidate();
			labelColor.setMaximumSize(new Dimension(75, 0));
			labelColor.setPreferredSize(new Dimension(75, 0));
			labelName = new FlatLabel();
			labelName.getLook().horizontalAlignment = SwingConstants.LEFT;
			labelName.getLook().margin = new Insets(0, 20, 0, 0);
			labelName.revalidate();
		}
		
		@Override
		public Component getListCellRendererComponent(JList list, 
				Object value, 
				int index, 
				boolean isSelected, 
				boolean cellHasFocus) {
			// Class.cast lets null through, which the else branch handles, but throws if the list
			// holds any other type.
			Access_Calendar_Timetable timetable = Access_Calendar_Timetable.class.cast(value);
			if (timetable != null) {
				// The background field is an int RGB value, as taken by the Color(int)
				// constructor.
				labelColor.getLook().colorBackground = new Color(timetable.background);
				labelColor.revalidate();
				labelName.setText(timetable.name);		
			} else {
				labelName.setText("");
			}
			//
			// setup the panel that will hold the color and text items
			//
			FlatPanel panel = new FlatPanel();
			//
			// setup the panel for the color
			//
			FlatPanel panelInsets = new FlatPanel();
			panelInsets.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1;
			c.weighty = 1;
			c.gridheight = 1;
			c.gridwidth = 1;
			// The 5 pixel vertical and 10 pixel horizontal insets frame the swatch inside its cell
			// instead of filling it edge to edge.
			c.insets = new Insets(5, 10, 5, 10);
			panelInsets.add(labelColor, c);
			panelInsets.setPreferredSize(new Dimension(50,0));
			//
			// build the render
			//
			panel.getLook().opaque = false;
			panel.setLayout(new BorderLayout());
			panel.add(panelInsets, BorderLayout.WEST);		
			panel.add(labelName, BorderLayout.CENTER);		
			panel.revalidate();
			// Opacity follows isSelected, so the light blue background only appears on the
			// selected row.
			panelInsets.getLook().opaque = isSelected;
			labelName.getLook().opaque = isSelected;
			panelInsets.getLook().background = new Color(223,235,255);
			labelName.getLook().colorBackground = new Color(223,235,255);
			labelName.getLook().colorForeground = isSelected ? new Color(45,102,187) : new Color(75,75,75);
			labelName.revalidate();
			panelInsets.revalidate();
			return panel;
		}
	}
	
}
