/*
 * Hosts one component inside a panel and lets the user move it into an undecorated full-screen
 * window and back again. While the panel is displayable, an application-wide mouse listener
 * converts each mouse event to panel coordinates and passes it to the panel's own handlers, so
 * hover and clicks are seen even over the child. Hovering the top-right corner paints a maximize
 * button, and clicking it builds the full-screen frame. Escape, focus loss, window closing or a
 * right-button press hands the component back through a callback that re-adds it to the panel, and
 * the shared frame field records whether the component is currently out.
 */
package art.client.GUI.components;

import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.utils.resources.Resources;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ArticFullScreenPanel extends ArticFlatPanel implements MouseMotionListener ,MouseListener{
    /**
     * Only mouse and mouse-motion events reach the listener, which is what lets eventDispatched
     * cast every event to MouseEvent; wheel events are not included.
     */
    private static final long eventMask = AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK;
    private final MyMaximizeComponent maximizeComponent;
    private final Component innerComponent;
    /**
     * Side length in pixels of both the hover zone and the drawn button.
     */
    private final int rectangleSize = 25;
    private final AWTEventListener listener;
    /**
     * Non-null exactly while the component is shown full screen; the nested button sets and clears
     * it and checks it to block a second window.
     */
    private JFrame frame;
    private boolean isMouseInsideRect = false;

    public ArticFullScreenPanel(Component innerComponent){
        this.innerComponent = innerComponent;
        this.listener = getListener();
        // Runs when the component comes back: adding it here takes it out of the frame, and
        // removeAll clears whatever the panel held so the component is its only child again.
        this.maximizeComponent = new MyMaximizeComponent(innerComponent, (component) -> {
            removeAll();
            add(component, BorderLayout.CENTER);
            revalidate();
            repaint();
        });
        initialise();
        events();
    }

    private AWTEventListener getListener() {
        return new AWTEventListener() {
            @Override
            public void eventDispatched(AWTEvent e) {
                // Events arrive from any component in the application, including the full-screen
                // frame, and each is converted from its source's coordinates to this panel's
                // before the panel handlers see it.
                MouseEvent event = MouseEvent.class.cast(e);
                switch (event.getID()) {
                    case MouseEvent.MOUSE_MOVED :
                        mouseMoved(SwingUtilities.convertMouseEvent((Component) e.getSource(),event,ArticFullScreenPanel.this));
                        break;

                    case MouseEvent.MOUSE_PRESSED:
                        mousePressed(SwingUtilities.convertMouseEvent((Component) e.getSource(),event,ArticFullScreenPanel.this));
                        // The unconverted event goes to the button, which reads only which mouse
                        // button was pressed, so a right press anywhere while the frame is open
                        // returns the component.
                        ArticFullScreenPanel.this.maximizeComponent.mousePressed(event);
                        break;

                    case MouseEvent.MOUSE_RELEASED:
                        mouseReleased(SwingUtilities.convertMouseEvent((Component) e.getSource(),event,ArticFullScreenPanel.this));
                        break;

                    case MouseEvent.MOUSE_CLICKED:
                        mouseClicked(SwingUtilities.convertMouseEvent((Component) e.getSource(),event,ArticFullScreenPanel.this));
                        break;
                }
            }
        };

    }

    private void initialise() {
        setLayout(new BorderLayout());
        add(innerComponent,BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {

    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // With width 400 the hover zone spans x 375 to 399 and y 0 to 24; repainting on every move
        // lets paint show or hide the button.
        isMouseInsideRect = new Rectangle(getWidth() - rectangleSize,0,rectangleSize,rectangleSize).contains(e.getPoint());
        repaint();
    }

    private void events() {
        // The global mouse listener is active only while the panel is displayable
        addHierarchyListener(new HierarchyListener() {
            @Override
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
                    if (e.getComponent().isDisplayable()) {
                        Toolkit.getDefaultToolkit().addAWTEventListener(listener, eventMask);
                    } else {
                        Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
                    }
                }
            }
        });
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if(isMouseInsideRect) {
            // The translate puts the button's own origin at x width minus 30 and y 5, e.g. 370,5
            // for width 400; setBounds stores that same spot in panel coordinates for the hit
            // tests, so until the first hovered paint the bounds stay empty and no click or press
            // matches.
            g.translate(getWidth() - rectangleSize - 5, 5);
            maximizeComponent.setBounds((getWidth() - rectangleSize) - 5, 5, rectangleSize, rectangleSize);
            maximizeComponent.paint(g);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // doClick fires actionPerformed on the button, which opens the full-screen frame.
        if(maximizeComponent.getBounds().contains(e.getPoint())) {
            maximizeComponent.doClick();
        }
    }


    @Override
    public void mousePressed(MouseEvent e) {
        if (maximizeComponent.getBounds().contains(e.getPoint())) {
            maximizeComponent.setSelected(true);
            repaint();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Clears the pressed look on any release, wherever it happens; there is no repaint here,
        // so the change shows at the next repaint.
        maximizeComponent.setSelected(false);
    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    private class MyMaximizeComponent extends FlatButton implements ActionListener,MouseListener {

        private final Component innerComponent;
        private final Consumer<Component> returnComponent;

        public MyMaximizeComponent(Component com, Consumer<Component> returnComponent) {
            this.returnComponent = returnComponent;
            this.innerComponent = com;
            initialise();
        }

        private void initialise() {
            addActionListener(this);
            setIcon(Resources.getResourceURL("data/art.client/icons/24x24/import.png"));
            getLook().horizontalAlignment = 0;
            revalidate();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // A second click while the component is already out does nothing.
            if (frame != null) return;
            frame = new JFrame();
            // Closing is left to the window listener so the component is returned before the frame
            // is disposed.
            frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    returnComponentToParent();
                }
            });
            frame.setUndecorated(true);
            frame.setAutoRequestFocus(true);
            frame.setLayout(new BorderLayout());
            // Adding to the frame removes the component from this panel, so from here on its root
            // is the new frame.
            frame.add(innerComponent, BorderLayout.CENTER);
            frame.pack();

            for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
                Component rootComponent = SwingUtilities.getRoot(innerComponent);
                rootComponent.revalidate();
                rootComponent.repaint();
                // The root is now the frame, so the device chosen is the one named by the frame's
                // graphics configuration; the root is revalidated and repainted once per screen
                // device.
                if (rootComponent.getGraphicsConfiguration().getDevice() == device) {
                    device.setFullScreenWindow(frame);
                }
            }

            frame.setVisible(true);
            frame.requestFocus();
            frame.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        returnComponentToParent();
                    }
                }
            });
            frame.addWindowFocusListener(new WindowFocusListener() {
                @Override
                public void windowGainedFocus(WindowEvent e) {

                }
                @Override
                public void windowLostFocus(WindowEvent e) {
                    // Any focus loss, such as switching to another window, ends full screen.
                    returnComponentToParent();
                }
            });

            frame.revalidate();
            frame.repaint();

            // The cast requires innerComponent to be a Container, otherwise a ClassCastException
            // is thrown; the components returned by getAllComponents are relaid out and repainted
            // in their new window.
            ArticSwingUtils.getAllComponents((Container) innerComponent).forEach(Component::revalidate);
            ArticSwingUtils.getAllComponents((Container) innerComponent).forEach(Component::repaint);
        }

        public void returnComponentToParent() {
            if(frame != null) {
                // The component is re-added to the panel before the frame is disposed; clearing
                // frame allows reopening and makes later calls from the other exit paths do
                // nothing.
                returnComponent.accept(innerComponent);
                frame.dispose();
                frame = null;
            }
        }

        @Override
        public void mouseClicked(MouseEvent e) {

        }

        @Override
        public void mousePressed(MouseEvent e) {
            if(frame != null) {
                // Only a right-button press, and only while the frame is open, returns the
                // component.
                if (e.getButton() == MouseEvent.BUTTON3) returnComponentToParent();
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {

        }

        @Override
        public void mouseEntered(MouseEvent e) {

        }

        @Override
        public void mouseExited(MouseEvent e) {

        }
    }
}
