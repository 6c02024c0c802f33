/*
 * Shows an undecorated, always-on-top dialog in the centre of the screen that asks the user to
 * take on a scheduled procedure needing manual execution. Accepting checks with the server that
 * the task is still valid, then claims it, and opens the tutor executor window on success.
 * Cancelling records the rejection. Both actions close the dialog first and report a false server
 * result with a toast. A background task polls the task's validity every 2.5 seconds and closes
 * the dialog once the task stops being valid or the dialog is hidden. The custom top bar lets the
 * user drag the window.
 */
package art.client.GUI.components;

import art.client.GUI.components.window.GuiManager;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.concurrent.CompletableFuture;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.SwingConstants;

public class ScheduledTaskPopup extends JDialog {

	/** The scheduled task. */
	private final ScheduledTask scheduledTask;
	
	
	/**
	 * Instantiates a new scheduled task popup.
	 *
	 * @param scheduledTask the scheduled task
	 */
	public ScheduledTaskPopup(ScheduledTask scheduledTask) {
		this.scheduledTask = scheduledTask;
		initialise();
	}
	
	/**
	 * Initialise.
	 */
	private void initialise() {
		// Swing throws if setUndecorated is called after the dialog becomes displayable, so all
		// window settings come before setVisible.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setUndecorated(true);
		setIconImage(Resources.getResourceImage("data/art.client/icons/24x24/procedure.png"));
		// A non-focusable window state and no automatic focus request keep the popup from taking
		// keyboard focus from the window the user is working in.
		setFocusableWindowState(false);
		setAutoRequestFocus(false);
		setResizable(false);
		setAlwaysOnTop(true);
		
		FlatPanel mainPanel = new FlatPanel();
		FlatMenuBar menuBar = new FlatMenuBar(this);
		menuBar.setLayout(new BorderLayout());
		menuBar.setPreferredSize(new Dimension(0, 25));
		menuBar.setBackground(new Color(255, 255, 255));
		
		
		// Menu bar
		FlatLabel iconLabel = new FlatLabel();
		iconLabel.setIcon(Resources.getResourceIcon("data/art.client/icons/16x16/schedule2.png"));
		iconLabel.setOpaque(false);
		
		
		menuBar.add(iconLabel, BorderLayout.WEST);
		
		FlatPanel bodyPanel = new FlatPanel();
		
		
		/** body **/
		FlatPanel contentPanel = new FlatPanel();
		
		FlatLabel deviceFlatTextArea = new FlatLabel(Shared.getMessage("This procedure requires manual execution"));
		deviceFlatTextArea.getLook().margin = new Insets(10, 0, 0, 0);
		deviceFlatTextArea.getLook().verticalAlignment = SwingConstants.TOP;
		deviceFlatTextArea.getLook().horizontalAlignment = SwingConstants.CENTER;
		// The heading font is five points larger than the label default, and the procedure name
		// takes that size minus three. Example: a default size of 12 gives a 17-point heading and
		// a 14-point bold name.
		deviceFlatTextArea.getLook().font = new Font(deviceFlatTextArea.getLook().font.getName(), Font.PLAIN, deviceFlatTextArea.getLook().font.getSize() + 5);
		deviceFlatTextArea.revalidate();
		
		FlatLabel alarmLabel = new FlatLabel(scheduledTask.scheduledTask.procedure.name);
		alarmLabel.getLook().font = new Font(deviceFlatTextArea.getLook().font.getName(), Font.BOLD, deviceFlatTextArea.getLook().font.getSize()-3);
		alarmLabel.getLook().horizontalAlignment = SwingConstants.CENTER;
		alarmLabel.revalidate();
		
		


		contentPanel.getLook().background = Color.white;
		contentPanel.setLayout(new GridLayout(2,1));
		contentPanel.add(deviceFlatTextArea);
		contentPanel.add(alarmLabel);
		contentPanel.setRaisedBorder(0, 0, 1, 0);
		contentPanel.revalidate();
		contentPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(200, 200, 200)));
	
		/** footer **/
		FlatPanel buttonsContent = new FlatPanel();

		Font fontButton = new Font("Dialog", Font.BOLD, 14);

		FlatSyncButton buttonAccept = new FlatSyncButton(Shared.getMessage("Manage procedure"));
		buttonAccept.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonAccept.getLook().font = fontButton;
		buttonAccept.addActionListener(this::acceptProcedure);
		buttonAccept.revalidate();

		FlatSyncButton buttonCancel = new FlatSyncButton(Shared.getMessage("Cancel"));
		buttonCancel.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonCancel.getLook().font = fontButton;
		buttonCancel.addActionListener(this::rejectProcedure);
		buttonCancel.revalidate();

		buttonsContent.setLayout(new GridLayout(1, 2));
		buttonsContent.setPreferredSize(new Dimension(0, 40));
		buttonsContent.setRaisedBorder(1,0,0,0);
		buttonsContent.add(ArticSwingUtils.getPanelWithBorders(buttonAccept, ArticSwingUtils.Border.RIGHT));
		buttonsContent.add(ArticSwingUtils.getPanelWithBorders(buttonCancel, ArticSwingUtils.Border.LEFT));
		buttonsContent.revalidate();

		bodyPanel.setLayout(new BorderLayout());
		bodyPanel.add(contentPanel, BorderLayout.CENTER);
		bodyPanel.add(buttonsContent, BorderLayout.SOUTH);
		bodyPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 2, 1, new Color(110, 110, 110)));

		// Main panel.
		mainPanel.setPreferredSize(new Dimension(600, 450));
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(menuBar, BorderLayout.NORTH);
		mainPanel.add(bodyPanel, BorderLayout.CENTER);

		
		setLayout(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);
		setVisible(true);
		// setSize must come before setLocation because getCenterScreenCoordinates reads the
		// current width and height. The window is sized explicitly to 450 by 150 rather than
		// packed to mainPanel's preferred size.
		setSize(450, 150);
		revalidate();
		getLayeredPane().getComponent(0).setBackground(Color.red);
		setLocation(getCenterScreenCoordinates());
		setWindowListeners();
		// The worker starts after setVisible because its loop requires isVisible; starting it
		// earlier would end the loop at once and dispose the dialog.
		setBackGroundWorker();
	}
	
	/**
	 * Reject pocedure.
	 *
	 * @param evt the evt
	 */
	private void rejectProcedure(ActionEvent evt) {
		try {
			// The dialog is disposed before the server call, so it is gone even if the call fails.
			// A false result shows a toast, and an exception ends the method with no message.
			dispose();
			if(!InvokesTransactions.setScheduledProcedureState(scheduledTask, false))
				showToastMessage(Shared.getMessage("Server error: cancel operation couldn't be registered"), (byte) 1);
		} catch (Exception e) {}
	}
	
	/**
	 * Accept pocedure.
	 *
	 * @param evt the evt
	 */
	private void acceptProcedure(ActionEvent evt) {
		try {
			dispose();
			// The && short-circuits, so the state is set only when the task is still valid at the
			// current time. If either step fails, the user sees the already-accepted toast and no
			// executor window opens.
			if(InvokesTransactions.isScheduledProcedureValid(scheduledTask, System.currentTimeMillis()) && InvokesTransactions.setScheduledProcedureState(scheduledTask, true))
				GuiManager.newTutorExecutorWindow(scheduledTask.scheduledTask.procedure);
			else showToastMessage(Shared.getMessage("Procedure already accepted by another user"), (byte) 1);
		} catch (Exception e) {}
	}
	
	/**
	 * Gets the center screen coordinates.
	 *
	 * @return the center screen coordinates
	 */
	private Point getCenterScreenCoordinates() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int screenWidth = screenSize.width;
		int screenHeight = screenSize.height;

		int popupWidth = this.getWidth();
		int popupHeight = this.getHeight();

		// Centres the window on the default screen size. Example: a 1920 by 1080 screen and the
		// 450 by 150 popup give (960 - 225, 540 - 75) = (735, 465).
		int xPos = (screenWidth / 2) - (popupWidth / 2);
		int yPos = (screenHeight / 2) - (popupHeight / 2);

		return new Point(xPos, yPos);
	}
	
	/**
	 * Sets the back ground worker.
	 */
	private void setBackGroundWorker() {
		// Runs on the common fork-join pool, since runAsync is given no executor, and checks every
		// 2500 ms. The dialog is disposed when the loop ends, either because it was hidden or
		// because the task is no longer valid; an exception skips the dispose.
		CompletableFuture.runAsync(() -> {
			try {
				while(isVisible() && InvokesTransactions.isScheduledProcedureValid(scheduledTask, System.currentTimeMillis()))
					ArticSwingUtils.sleep(2500l);
				dispose();
			} catch (Exception e) {}
		});
	}
	
	/**
	 * Show toast message.
	 *
	 * @param message the message
	 * @param toastType the toast type
	 */
	private static void showToastMessage(String message, byte toastType) {
		// The toast goes to any one application window; if GuiManager has no windows, nothing is
		// shown.
		GuiManager.getWindows().stream().findAny().ifPresent(window -> FlatToast.showToast(window, message, toastType));
	}
	
	/**
	 * Sets the window listeners.
	 */
	private void setWindowListeners() {
		addWindowListener(new WindowListener() {

			@Override public void windowOpened(WindowEvent e) {}
			@Override public void windowClosing(WindowEvent e) {}
			@Override public void windowIconified(WindowEvent e) {}
			@Override public void windowDeiconified(WindowEvent e) {}
			@Override public void windowActivated(WindowEvent e) {}
			@Override public void windowDeactivated(WindowEvent e) {}
			
			@Override
			public void windowClosed(WindowEvent e) {
				dispose();
			}
		});
	}
	
	
	/**
	 * The Class FlatMenuBar.
	 */
	private class FlatMenuBar extends FlatPanel implements MouseListener, MouseMotionListener {

		/** The parent window. */
		Window parentWindow;

		/** The clicked coordinate. */
		Point clickedCoordinate;

		/** The mouse location on screen. */
		private Point mouseLocationOnScreen;

		/** The location. */
		private Point location;

		/**
		 * Instantiates a new flat menu bar.
		 *
		 * @param window the window
		 */
		public FlatMenuBar(Window window) {
			// Listening to its own press and motion events lets the bar act as the drag handle of
			// the undecorated parent window.
			parentWindow = window;
			addMouseListener(this);
			addMouseMotionListener(this);
			setBorder(BorderFactory.createMatteBorder(2, 1, 2, 1, new Color(100, 100, 100)));
		}
		
		@Override
		public void mouseDragged(MouseEvent e) {
			// Moves the window by the pointer's travel since the press, measured in screen
			// coordinates so that the bar moving with the window does not skew the delta. Example:
			// a press at (100, 100) with the window at (700, 400), dragged to (130, 90), puts the
			// window at (730, 390).
			Point P1 = mouseLocationOnScreen;
			Point P2 = e.getLocationOnScreen();

			int x = location.x;
			int y = location.y;

			int dx = (int) (P2.getX() - P1.getX());
			int dy = (int) (P2.getY() - P1.getY());

			parentWindow.setLocation(x + dx, y + dy);
		}

		@Override
		public void mouseMoved(MouseEvent e) {}

		@Override
		public void mouseEntered(MouseEvent e) {
			// Hovering tints the bar and shows the look's scope cursor; mouseExited restores white
			// and the default cursor.
			setBackground(new Color(223, 235, 255));
			setCursor(FlatGUI.lookDesign.getCursor("cursor.scope"));
		}

		@Override
		public void mousePressed(MouseEvent e) {
			// Records the starting screen point and window position that mouseDragged measures
			// from; dragging depends on these being set by a press first.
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
			setBackground(new Color(255, 255, 255));
			setCursor(null);
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			clickedCoordinate = e.getPoint();
		}

	}
}
