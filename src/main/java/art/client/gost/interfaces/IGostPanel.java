/*
 * Callback contract for a panel told when it is selected, deselected or reloaded.
 */
package art.client.gost.interfaces;

public interface IGostPanel {
    void selected ();
    void deselected ();
    void reload ();
}
