/*
 * Combo-box listener that stores the selected item as the working contract's type.
 */
package art.client.gost.components.accessprofiles.contracts;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class AccessProfilescontractsPanelEditionClosure4 implements ItemListener {

        final AccessProfilescontractsPanelEdition panel;
        AccessProfilescontractsPanelEditionClosure4 (AccessProfilescontractsPanelEdition panel) {
            this.panel = panel;
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            // Ignores the DESELECTED event fired for the previous item.
            if (e.getStateChange() != ItemEvent.SELECTED) return;

            // Uses == on references, so an item is skipped only when it is the very same String
            // instance as this literal.
            if (e.getItem() == " ") return;

            panel.getWorkingContract().type =
                    (String) e.getItem();
        }
    }
