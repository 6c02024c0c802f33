/*
 * Lets the user choose the procedure attached to a segment's traffic alert. initialise places a
 * name field on top and a split pane below. The left side of the split pane is a folder tree of
 * all procedure summaries; the right side shows a diagram when a procedure is already set or
 * clicked. A single click on a procedure previews its diagram. A double click stores it in
 * commands.trafficAlert.procedure, shows its name in the field and loads its diagram. Diagrams are
 * built asynchronously by PanelLoadProcedure inside the reused panelSelectedProcedure.
 */
package art.client.GUI.components.devices.window.traveltime.segment.actions;

import art.client.GUI.components.PanelTreeFolderObjects;
import art.client.GUI.components.PanelTreeFolderObjects.MyTreePathObject;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.utils.ArticSwingUtils.Border;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.model.devices.traveltime.segment.Segment;
import art.library.model.devices.traveltime.segment.SegmentCommands;
import art.library.model.transactions.tutor.Procedure;
import art.library.tutor.gui.executor.PanelProcedureExecutor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class PanelSegmentProcedureSelection extends PanelButtonCommands<Segment, SegmentCommands>
{
	/**
	 * Kept across initialise calls and emptied at the start of each one, so an earlier diagram
	 * does not remain.
	 */
	private final FlatPanel panelSelectedProcedure = new FlatPanel();
	private FlatPanel panelDiagram = null;
	private FlatSplitPane panel_center = null;
	/**
	 * Writes a name into the Selected procedure field. It is assigned in initialise and called by
	 * the tree's double-click handler.
	 */
	private Consumer<String> setProcedureName;
	
	@Override
	public void initialise(Segment device, SegmentCommands commands)
	{
		panelSelectedProcedure.removeAll();
		
		//components
		this.panel_center = new FlatSplitPane();
		FlatPanel panel_procedure_selection = new FlatPanel();

		//trees
		PanelTreeProcedures treeProcedures = new PanelTreeProcedures(commands);

		//procedure diagram
		this.panelDiagram = new FlatPanel();
		FlatTitle titleProcedure = new FlatTitle(Shared.getMessage("Procedure Diagram"), 24); 

		//layout
		panel_procedure_selection.setLayout(new BorderLayout());
		// The tree side asks for a width of 300; the zero height leaves the height to the layout.
		panel_procedure_selection.setPreferredSize(new Dimension(300, 0));
		panel_procedure_selection.add(ArticSwingUtils.getPanelWithBorders(treeProcedures, Border.BOTTOM), BorderLayout.CENTER);
		
		panelDiagram.setLayout(new BorderLayout());
		panelDiagram.add(titleProcedure, BorderLayout.NORTH);
		panelDiagram.add(ArticSwingUtils.getPanelWithBorders(panelSelectedProcedure, Border.TOP), BorderLayout.CENTER);
		
		panel_center.setBorder(new EmptyBorder(0, 0, 0, 0));
		panel_center.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		panel_center.setLeftComponent(panel_procedure_selection);
		// The diagram side is attached only when the commands already carry a procedure. Otherwise
		// the right side stays empty until a procedure is clicked in the tree.
		if(commands.trafficAlert != null && commands.trafficAlert.procedure != null)
		{
			LoadProcedureDiagram(commands.trafficAlert.procedure);
			panel_center.setRightComponent(panelDiagram);
			panel_center.setDividerLocation(0.35);
		}
		else panel_center.setRightComponent(null);
		// Runs after either branch, so this proportion replaces the 0.35 set just above.
		panel_center.setDividerLocation(0.40f);
		panel_center.setOneTouchExpandable();
		
		FlatPanel panelTop = new FlatPanel();
		FlatTableInput tableInput = new FlatTableInput(150);
		tableInput.addTextField(Shared.getMessage("Selected procedure"));
		tableInput.setPreferredSize(new Dimension(0,tableInput.getDimensionHeight()));
		setProcedureName = procedureName -> tableInput.setValue(Shared.getMessage("Selected procedure"), procedureName);
		// Fills the field with the procedure already stored in the commands, if there is one.
		if(commands.trafficAlert != null && commands.trafficAlert.procedure != null) setProcedureName.accept(commands.trafficAlert.procedure.name);
		
		panelTop.setLayout(new BorderLayout());
		panelTop.add(ArticSwingUtils.getPanelWithBorders(tableInput.getScrollPane(), Border.BOTTOM), BorderLayout.CENTER);
		
		setLayout(new BorderLayout());
		add(ArticSwingUtils.getPanelWithBorders(panelTop, Border.BOTTOM), BorderLayout.NORTH);
		add(ArticSwingUtils.getPanelWithBorders(panel_center, Border.TOP), BorderLayout.CENTER);
		if(commands.trafficAlert != null && commands.trafficAlert.procedure != null) LoadProcedureDiagram(commands.trafficAlert.procedure);
	}

	private void LoadProcedureDiagram(Procedure procedure)
	{
		// Swaps in a new diagram panel. revalidate and repaint make a panel that may already be on
		// screen show the change. The preferred height copies this panel's current height, which
		// is 0 before it has been laid out.
		this.panelSelectedProcedure.removeAll();
		this.panelSelectedProcedure.setLayout(new BorderLayout());
		this.panelSelectedProcedure.add(new PanelLoadProcedure(procedure), BorderLayout.CENTER);
		this.panelSelectedProcedure.revalidate();
		this.panelSelectedProcedure.repaint();
		this.panelSelectedProcedure.setPreferredSize(new Dimension(0, this.getHeight()));
	}
	
	/**
	 * Left-hand tree of procedures. It is filled on construction and selects the procedure already
	 * in the commands.
	 */
	public class PanelTreeProcedures extends FlatPanel
	{
		//panels
		public PanelTreeFolderObjects treeFolders = null;
		
		//references
		private SegmentCommands commands = null;

		public PanelTreeProcedures(SegmentCommands commands)
		{
			this.commands = commands;
			initialise();
			reload();
		}

		//public
		public void reload()
		{
			try
			{
				List<MyTreePathObject> lPathObjects = new ArrayList<MyTreePathObject>();
				// Each summary becomes a tree entry placed under its folder and labelled with its
				// name.
				for (Procedure procedure : InvokesTransactions.getProceduresSummary(""))
					lPathObjects.add(new MyTreePathObject(procedure, procedure.folder, procedure.name));
				treeFolders.reload(lPathObjects.toArray(new MyTreePathObject[0]));
				treeFolders.tree.expandAll();
				//select the procedure already applied
				if (commands.trafficAlert.procedure != null)
				{
					List<Object> lObject = new ArrayList<Object>();
					Object o = getReference(commands.trafficAlert.procedure);
					lObject.add(o);
					treeFolders.selectObjects(lObject);
				}
			}
			catch (Exception ex)
			{
			}
		}

		//private
		private void initialise()
		{
			FlatPanel panel1 = new FlatPanel();
			
			this.treeFolders = new PanelTreeFolderObjects(Shared.getMessage("Procedures"));
			this.treeFolders.enableEditOptions(false);
			this.treeFolders.enableDynamicLabelResize(true);
			this.treeFolders.addListener(new MyFlatTreeListener(commands, this));

			panel1.setMinimumSize(new Dimension(0, 0));
			panel1.setLayout(new BorderLayout());
			panel1.add(treeFolders, BorderLayout.CENTER);
			
			this.setLayout(new BorderLayout());
			this.add(panel1, BorderLayout.CENTER);
		}

		public Object getReference(Procedure procedure)
		{
			// A linear scan that skips folder entries and returns the first Procedure whose name
			// and folder both equal the given one, or null if none does. The tree entry's name and
			// folder must be non-null for equals to be called on them.
			MyTreePathObject[] pathList = treeFolders.getFolders();
			for (MyTreePathObject path:pathList)
				if(path.getObject() instanceof Procedure)
				{
					Procedure p = (Procedure)path.getObject();
					if(p.name.equals(procedure.name) && p.folder.equals(procedure.folder))
						return path.getObject();
				}

			return null;
		}

		protected class MyFlatTreeListener extends FlatTreeListener
		{	
			public SegmentCommands commands = null;
			public PanelTreeProcedures parent = null;

			public MyFlatTreeListener(SegmentCommands commands, PanelTreeProcedures parent)
			{
				this.commands = commands;
				this.parent = parent;
			}

			@SuppressWarnings("unused")
			@Override
			public void selected(List<Object> listObjects)
			{
				// Only the first selected entry counts. A procedure shows its diagram with the
				// divider at 0.35. A folder or an empty selection removes the right side and
				// clears the diagram panel.
				if(listObjects.size() > 0 && ((MyTreePathObject)listObjects.get(0)).getObject()instanceof Procedure)
				{
					 Procedure procedure = (Procedure)((MyTreePathObject)listObjects.get(0)).getObject();

					PanelSegmentProcedureSelection.this.LoadProcedureDiagram(procedure);
					PanelSegmentProcedureSelection.this.panel_center.setRightComponent(PanelSegmentProcedureSelection.this.panelDiagram);
					PanelSegmentProcedureSelection.this.panel_center.setDividerLocation(0.35);
				}
				else
				{
					PanelSegmentProcedureSelection.this.panel_center.setRightComponent(null);
					PanelSegmentProcedureSelection.this.panelSelectedProcedure.removeAll();
					PanelSegmentProcedureSelection.this.panelSelectedProcedure.revalidate();
					PanelSegmentProcedureSelection.this.panelSelectedProcedure.repaint();
				}
			}

			/**
			 * This callback and the ones below are left empty, so popups, tooltips, drag and drop,
			 * checks and keys do nothing in this tree.
			 */
			@SuppressWarnings("unused")
			public void popup(List<Object> lselectedObject, Component component, MouseEvent event)
			{
			}

			@SuppressWarnings("unused")
			public void tooltip(Object object, Component component, MouseEvent event)
			{
			}

			@SuppressWarnings("unused")
			@Override
			public void doubleClick(Object object)
			{
				try
				{
					if(((MyTreePathObject)object).getObject() instanceof Procedure)
					{
						Procedure procedure = (Procedure)((MyTreePathObject)object).getObject();
						// Stores the choice in the commands given to initialise, replacing any
						// earlier procedure. If trafficAlert is null, this throws and the catch
						// drops the double click.
						this.commands.trafficAlert.procedure = procedure;
						PanelSegmentProcedureSelection.this.setProcedureName.accept(procedure.name);
						PanelSegmentProcedureSelection.this.LoadProcedureDiagram(procedure);
					}

				}
				catch (Exception e) {}
			}

			@SuppressWarnings("unused")
			public void dragDrop(Object object){}
			
			@SuppressWarnings("unused")
			public void dragging(Object object){}

			public void checked(){}
			
			@SuppressWarnings("unused")
			public void keyPressed(KeyEvent keyEvent) {}
		}
	}
	
	/**
	 * Holds one procedure's diagram. The procedure is assigned before buildContentAsync starts,
	 * because getPanelContent reads it to get the diagram from PanelProcedureExecutor.
	 */
	private class PanelLoadProcedure extends FlatPanel implements IAsyncInit
	{
		private final Procedure procedure;

		public PanelLoadProcedure(Procedure procedure)
		{
			this.procedure = procedure; 
			this.buildContentAsync();
		}
		
		@Override
		public Component getPanelContent()
		{
			return PanelProcedureExecutor.getProcedureDiagram(procedure);
		}
	}
	
}
