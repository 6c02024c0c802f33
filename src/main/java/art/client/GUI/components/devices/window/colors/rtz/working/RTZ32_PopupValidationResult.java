/*
 * Undecorated, always-on-top dialog that shows a validation result as scrollable HTML under a
 * header bar coloured by severity. Severity is error when the result has errors, otherwise warning
 * when it has warnings, otherwise correct, and its colour sets the bar's background and border.
 * Dragging the bar moves the dialog, and the Accept button disposes it. The constructor builds the
 * content, sizes the dialog to 768 by 640, centres it and shows it, so creating an instance opens
 * it at once.
 */
package art.client.GUI.components.devices.window.colors.rtz.working;

import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class RTZ32_PopupValidationResult extends JDialog {

	private final RTZ32_Validation_Result validationResult;
	private final String header;

	/* ****************************************************************************************************************
	 * RESULT_TYPE
	 * ****************************************************************************************************************/
	public enum RESULT_TYPE {
		/**
		 * Each severity carries the colour used for the header bar background and its border.
		 */
		CORRECT(Color.GREEN), ERROR(new Color(220, 60, 60)), WARNING(Color.ORANGE);

		private final Color color;

		RESULT_TYPE(Color color) {
			this.color = color;
		}

		public Color getColor() {
			return color;
		}

		/**
		 * Errors take precedence: a result with both errors and warnings maps to ERROR, and one
		 * with neither maps to CORRECT.
		 */
		public static RESULT_TYPE getResultType(RTZ32_Validation_Result validation_Result) {
			if (validation_Result.hasErrors()) {
				return ERROR;
			}
			if (validation_Result.hasWarnings()) {
				return WARNING;
			}
			return CORRECT;
		}
	}

	/* ****************************************************************************************************************
	 * Inner Class FlatMenuBar
	 * ****************************************************************************************************************/
	private class FlatMenuBar extends FlatPanel implements MouseListener, MouseMotionListener {
		/**
		 * The dialog that a drag on this bar moves.
		 */
		Window parentWindow;
		Point clickedCoordinate;
		/**
		 * Screen point of the last press; each drag offset is measured from here.
		 */
		private Point mouseLocationOnScreen;
		/**
		 * Dialog position at the last press, so a drag moves the dialog relative to where it
		 * started.
		 */
		private Point location;
		private final RESULT_TYPE result_type;

		public FlatMenuBar(Window window, RESULT_TYPE resultType) {
			this.result_type = resultType;
			this.parentWindow = window;
			addMouseListener(this);
			addMouseMotionListener(this);
			setBorder(BorderFactory.createMatteBorder(2, 1, 2, 1, result_type.getColor()));
		}

		/* Interface: MouseMotionListener ***************************************************************************/
		@Override
		public void mouseDragged(MouseEvent e) {
			// Depends on mousePressed having stored both points first. Example: pressed at
			// (100,50) with the dialog at (300,200), dragged to (130,40), gives dx 30 and dy -10,
			// so the dialog moves to (330,190).
			final Point P1 = mouseLocationOnScreen;
			final Point P2 = e.getLocationOnScreen();
			final int x = location.x;
			final int y = location.y;
			final int dx = (int) (P2.getX() - P1.getX());
			final int dy = (int) (P2.getY() - P1.getY());
			parentWindow.setLocation(x + dx, y + dy);
		}

		@Override
		public void mouseMoved(MouseEvent e) {
		}

		/* Interface: MouseListener *********************************************************************************/
		@Override
		public void mouseEntered(MouseEvent e) {
			// A brighter shade of the severity colour marks the bar as draggable while hovered.
			setBackground(result_type.getColor().brighter());
			setCursor(FlatGUI.lookDesign.getCursor("cursor.scope"));
		}

		@Override
		public void mousePressed(MouseEvent e) {
			mouseLocationOnScreen = e.getLocationOnScreen();
			location = parentWindow.getLocation();
			setCursor(FlatGUI.lookDesign.getCursor("cursor.action"));
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			setCursor(FlatGUI.lookDesign.getCursor("cursor.scope"));
		}

		@Override
		public void mouseExited(MouseEvent e) {
			// Restores the base severity colour; a null cursor falls back to the parent's cursor.
			setBackground(result_type.getColor());
			setCursor(null);
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			clickedCoordinate = e.getPoint();
		}
	}

	/* ****************************************************************************************************************
	 * PopupValidationResult
	 * ****************************************************************************************************************/
	public RTZ32_PopupValidationResult(RTZ32_Validation_Result validationResult) {
		// Same dialog with an empty header text.
		this(validationResult, "");
	}

	public RTZ32_PopupValidationResult(RTZ32_Validation_Result validationResult, String header) {
		this.validationResult = validationResult;
		this.header = header;

		setUndecorated(true);
		// The dialog cannot become the focused window, so showing it leaves keyboard focus where
		// it was.
		setFocusableWindowState(false);
		setAutoRequestFocus(false);
		setResizable(false);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		initialise();

		// Size is set after the content is built, and setVisible comes last, once the position is
		// final.
		setSize(768, 640);
		ArticSwingUtils.Coordinates.setToCenterScreen(this);
		setVisible(true);
	}

	/* ****************************************************************************************************************
	 * Private
	 * ****************************************************************************************************************/
	private void initialise() {
		FlatMenuBar menuBar = new FlatMenuBar(this, RESULT_TYPE.getResultType(validationResult));
		menuBar.setLayout(new BorderLayout());
		menuBar.setPreferredSize(new Dimension(0, 35));
		menuBar.setBackground(RESULT_TYPE.getResultType(validationResult).getColor());

		FlatLabel iconLabel = new FlatLabel();
		FlatLabel textLabel = new FlatLabel(header);
		// Black bold centred text drawn over the severity colour.
		textLabel.getLook().colorForeground = Color.black;
		textLabel.getLook().font = new Font("Dialog", Font.BOLD, 14);
		textLabel.getLook().horizontalAlignment = SwingConstants.CENTER;
		textLabel.revalidate();
		iconLabel.setOpaque(false);

		menuBar.add(iconLabel, BorderLayout.WEST);
		menuBar.add(textLabel, BorderLayout.CENTER);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(
				ArticSwingUtils.getPanelWithBorders(getHtmlScrollPane(validationResult), ArticSwingUtils.Border.BOTTOM),
				BorderLayout.CENTER);

		panel.add(
				ArticSwingUtils.getPanelWithBorders(getCloseButton(this), ArticSwingUtils.Border.BOTTOM),
				BorderLayout.SOUTH);
		panel.setBorder(BorderFactory.createMatteBorder(0, 1, 2, 1, new Color(110, 110, 110)));

		setLayout(new BorderLayout());
		add(menuBar, BorderLayout.NORTH);
		add(panel, BorderLayout.CENTER);

		revalidate();
		repaint();
	}

	/* ****************************************************************************************************************
	 * Private static
	 * ****************************************************************************************************************/
	private static JComponent getCloseButton(RTZ32_PopupValidationResult popup) {
		FlatButton button = new FlatButton(Shared.getMessage("Accept"));
		button.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/up-hand.png"));
		button.getLook().horizontalAlignment = SwingConstants.CENTER;
		button.revalidate();
		// Disposes the dialog directly, the same result DISPOSE_ON_CLOSE gives for a window close.
		button.addActionListener(evt -> popup.dispose());
		button.setPreferredSize(new Dimension(0, 40));
		return button;
	}

	private static FlatScrollPane getHtmlScrollPane(RTZ32_Validation_Result validationResult) {
		JEditorPane tooltip = new JEditorPane();
		tooltip.setContentType("text/html");
		// Makes the HTML use the font and foreground set on the pane in the next lines instead of
		// the HTML kit's defaults.
		tooltip.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		tooltip.setFont(FlatGUI.lookDesign.getFont("label.font"));
		tooltip.setForeground(FlatGUI.lookDesign.getColor("tooltip.color.foreground"));
		tooltip.setEditable(false);
		// The message is rendered in the language set in the shared client configuration.
		tooltip.setText(validationResult.getHtmlMessage(Shared.configuration.general.language));
		// Moves the caret to the start so the scroll pane opens at the top of the message.
		tooltip.setCaretPosition(0);

		return new FlatScrollPane(tooltip);
	}

}
