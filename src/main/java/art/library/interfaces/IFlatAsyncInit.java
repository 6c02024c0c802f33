package art.library.interfaces;

import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A window or panel whose content is built out of the event thread (building it may have to ask the
 * servers): a "Loading" label is shown meanwhile, and the content replaces it when ready.
 */
public interface IFlatAsyncInit {

    /**
     * Builds the content to show (called out of the event thread)
     */
    Component getPanelContent();

    /**
     * Builds the content in the background and places it in the event thread.
     * The future completes once the content is in place.
     */
    default CompletableFuture<Void> buildContentAsync() {
        SwingUtilities.invokeLater(() -> {
            FlatLabel labelLoading = new FlatLabel(FlatGUI.configuration.getMessage("Loading..."));
            labelLoading.getLook().horizontalAlignment = SwingConstants.CENTER;
            labelLoading.revalidate();
            // Only while nothing else was placed
            Container container = getContainer();
            if (container != null && container.getComponentCount() == 0) placeContent(labelLoading);
        });

        CompletableFuture<Void> future = new CompletableFuture<>();
        CompletableFuture.supplyAsync(this::getPanelContent).whenComplete((content, error) -> {
            SwingUtilities.invokeLater(() -> {
                try {
                    if (error != null) {
                        error.printStackTrace();
                        FlatLabel labelError = new FlatLabel(String.valueOf(error.getCause() != null ? error.getCause() : error));
                        labelError.getLook().horizontalAlignment = SwingConstants.CENTER;
                        labelError.revalidate();
                        placeContent(labelError);
                    } else if (content != null) {
                        placeContent(content);
                        if (this instanceof FlatWindow) ((FlatWindow) this).contentReady();
                    }
                    future.complete(null);
                } catch (Exception e) {
                    future.completeExceptionally(e);
                }
            });
        });
        return future;
    }

    /**
     * Places the content: as the content of a window, or filling the container
     */
    default void placeContent(Component content) {
        if (this instanceof FlatWindow) {
            ((FlatWindow) this).setContent(content);
        } else if (this instanceof Container) {
            Container container = (Container) this;
            container.removeAll();
            container.setLayout(new BorderLayout());
            container.add(content, BorderLayout.CENTER);
            container.revalidate();
            container.repaint();
        }
    }

    private Container getContainer() {
        if (this instanceof FlatWindow) return ((FlatWindow) this).getContentPane();
        return this instanceof Container ? (Container) this : null;
    }

}
