package art.client.GUI.components.devices.window.Abstract;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;

/**
 * A window or panel whose content is built out of the event thread (it may have to ask the servers)
 * and placed when ready.
 */
public interface IAsyncInit
{
    /**
     * Builds the content to show
     */
    Component getPanelContent();
    
    /**
     * Builds the content in the background and places it in the event thread.
     * The future completes once the content is in place.
     */
    default CompletableFuture<Void> buildContentAsync()
    {
        CompletableFuture<Void> future = new CompletableFuture<>();
        CompletableFuture.supplyAsync(this::getPanelContent).whenComplete((content, error) ->
        {
            SwingUtilities.invokeLater(() ->
            {
                try
                {
                    if (error != null)
                        future.completeExceptionally(error);
                    else if (content != null)
                        placeContent(content);
                    future.complete(null);
                }
                catch (Exception e)
                {
                    future.completeExceptionally(e);
                }
                if (error != null)
                    error.printStackTrace();
            });
        });
        return future;
    }
    
    /**
     * Places the content: as the content of a window, or filling a container
     */
    default void placeContent(Component content)
    {
        if (this instanceof FlatWindow)
        {
            FlatPanel panel;
            if (content instanceof FlatPanel)
                panel = (FlatPanel)content;
            else
            {
                panel = new FlatPanel();
                panel.setLayout(new BorderLayout());
                panel.add(content, BorderLayout.CENTER);
            }
            ((FlatWindow)this).setContent(panel);
            ((FlatWindow)this).contentReady();
        }
        else if (this instanceof Container)
        {
            Container container = (Container)this;
            container.removeAll();
            container.setLayout(new BorderLayout());
            container.add(content, BorderLayout.CENTER);
            container.revalidate();
            container.repaint();
        }
    }
}
