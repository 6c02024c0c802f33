/*
 * Lets the user pick up to three signal groups for one route junction and stores the picked group
 * numbers, in order, in the junction's groupsNumbers list. Each combo offers an empty entry
 * followed by one entry per group of the RTZ32 controller found by the junction's identifier.
 * Picking a value in combo N writes or removes position N-1 of the list. updateComboValues then
 * reselects every combo from the list, and enableCombos unlocks combo N only once N-1 numbers are
 * stored. The settingValues flag shares state between the two paths, so that selections made by
 * code are not written back into the list.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.routes;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Each combo position maps directly to a list index: Group 1 is index 0, Group 2 is index 1 and
 * Group 3 is index 2.
 */
public class PanelAreaRTZConfigurationRouteGroupSelection extends ArticFlatPanel
{

    //#################################################################################################################
    /**
     * Reference to junction
     */
    private final RTZ32_AreaInformation_Junction junction;

    //#################################################################################################################
    private FlatComboBox comboBoxGroup1, comboBoxGroup2, comboBoxGroup3;
    /**
     * Label-and-component table that holds the three combos and is the only child placed in this
     * panel.
     */
    private FlatTableInput tableInputGroups;

    //#################################################################################################################
    private boolean editing = false;
    /**
     * Stays true only while updateComboValues is selecting items by code, so comboItemSelected
     * ignores the item events those selections raise.
     */
    private boolean settingValues = false;

    //#################################################################################################################
    public PanelAreaRTZConfigurationRouteGroupSelection(RTZ32_AreaInformation_Junction i_junction)
    {
        //.............................................................................................................
        junction = i_junction;

        //.............................................................................................................
        initialise();


        //.............................................................................................................
        reload();
    }

    //#################################################################################################################
    private void initialise()
    {
        //.............................................................................................................
        comboBoxGroup1 = new FlatComboBox();
        // getGroupComboItems is called once for each combo, so each combo gets its own item
        // instances; setComboValue later searches each combo's own listItems.
        comboBoxGroup1.setItems(getGroupComboItems().toArray());
        comboBoxGroup1.addItemListener(new ItemListener()
        {

            @Override
            public void itemStateChanged(ItemEvent e)
            {
                final int itemIndex = 0;

                // The position passed here is the list index this combo edits.
                comboItemSelected(e, 0);
                // Runs after the list has changed, so the next combo can unlock as soon as this
                // one holds a value.
                enableCombos();
            }
        });

        //.............................................................................................................
        comboBoxGroup2 = new FlatComboBox();
        comboBoxGroup2.setItems(getGroupComboItems().toArray());
        comboBoxGroup2.addItemListener(new ItemListener()
        {

            @Override
            public void itemStateChanged(ItemEvent e)
            {
                final int itemIndex = 1;

                comboItemSelected(e, 1);
                enableCombos();
            }
        });

        //.............................................................................................................
        comboBoxGroup3 = new FlatComboBox();
        comboBoxGroup3.setItems(getGroupComboItems().toArray());
        comboBoxGroup3.addItemListener(new ItemListener()
        {

            @Override
            public void itemStateChanged(ItemEvent e)
            {
                final int itemIndex = 2;

                comboItemSelected(e, 2);
                enableCombos();
            }
        });

        //.............................................................................................................
        tableInputGroups = new FlatTableInput(100);
        // Row order here matches list order, Group 1 first.
        tableInputGroups.addComponent(Shared.getMessage("Group 1"), comboBoxGroup1);
        tableInputGroups.addComponent(Shared.getMessage("Group 2"), comboBoxGroup2);
        tableInputGroups.addComponent(Shared.getMessage("Group 3"), comboBoxGroup3);

        //.............................................................................................................
        setLayout(new BorderLayout());
        // The table's scroll pane fills the panel, so long content scrolls rather than being
        // clipped.
        add(tableInputGroups.getScrollPane(), BorderLayout.CENTER);

        //.............................................................................................................
        this.revalidate();
        this.repaint();
    }

    //#################################################################################################################
    public void comboItemSelected(ItemEvent e, int itemIndex)
    {
        //.............................................................................................................
        if ( settingValues == true )
            return;
        
        //.............................................................................................................
        if ( e.getStateChange() == ItemEvent.SELECTED )
        {
            // Deselection events (state DESELECTED) skip this block and only trigger the refresh
            // at the end.
            if ( e.getItem() != null )
            {
                //.....................................................................................................
                if ( ( (RTZ32_JunctionGroupComboItem) RTZ32_JunctionGroupComboItem.class.cast(e.getItem()) ).isEmpty() == true )
                {
                    ArticSwingUtils.doTry(false, () ->
                    {
                        Integer integer = junction.groupsNumbers.remove(itemIndex);
                    });
                    updateComboValues();
                    return;
                }

                //.....................................................................................................
                RTZ32_JunctionGroupComboItem item = (RTZ32_JunctionGroupComboItem) RTZ32_JunctionGroupComboItem.class.cast(e.getItem());
                //.....................................................................................................
                if ( item.isEmpty() == true )
                {                   
                    if ( junction.groupsNumbers.size() >= itemIndex+1 )
                        junction.groupsNumbers.remove(itemIndex);
                }

                //.....................................................................................................
                if ( junction.groupsNumbers.size() > itemIndex )
                    junction.groupsNumbers.set(itemIndex, item.getGroup().number);
                else
                    junction.groupsNumbers.add(itemIndex, item.getGroup().number);
                
            }
        }

        //.............................................................................................................
        updateComboValues();
    }

    //#################################################################################################################
    private void enableCombos()
    {
        // Combo N is enabled only when editing and at least N-1 numbers are stored. Example: with
        // an empty list only Group 1 can be used, and with [5] Groups 1 and 2 can. Together with
        // the add rule above, this keeps the list free of gaps.
        comboBoxGroup1.setEnabled(editing);
        comboBoxGroup2.setEnabled(editing && junction != null && junction.groupsNumbers.size() >= 1);
        comboBoxGroup3.setEnabled(editing && junction != null && junction.groupsNumbers.size() >= 2);
    }

    //#################################################################################################################
    private List<RTZ32_JunctionGroupComboItem> getGroupComboItems()
    {
        //.............................................................................................................
        try
        {
            //..........................................................................................................
            RTZ32_Controller controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice(junction.identifier);

            //..........................................................................................................
            List<RTZ32_JunctionGroupComboItem> lItems = new ArrayList<>();
            // The entry with a null group is the empty choice. It shows as a single space, sits at
            // index 0 and is the fallback that setComboValue selects.
            lItems.add(new RTZ32_JunctionGroupComboItem(null)); //empty
            // One entry follows for each group in the controller's configuration, in the
            // configured order.
            lItems.addAll(Stream.of(controller.getDeviceConfiguration().rtz32.groups).map(RTZ32_JunctionGroupComboItem::new).collect(Collectors.toList()));

            //..........................................................................................................
            return lItems;
        }
        catch (Exception e1)
        {
            // Any failure on the way returns an empty list, leaving the combo with no items. This
            // covers a null junction, a device that is not an RTZ32_Controller, or a missing
            // configuration.
            return new ArrayList<>();
        }
    }

    //#################################################################################################################
    @Override
    public void edit(boolean value)
    {
        //.............................................................................................................
        editing = value;
        // The enablement of each combo is then recomputed from the new flag.
        tableInputGroups.setEditable(value);

        //.............................................................................................................
        enableCombos();
    }

    //#################################################################################################################
    @Override
    public void reload()
    {
        //.............................................................................................................
        if ( junction != null )
        {
            // The list is created lazily here so that the size() and get() calls in
            // updateComboValues and enableCombos do not fail on a junction that has never had
            // groups.
            if ( junction.groupsNumbers == null )
                junction.groupsNumbers = new ArrayList<>();
        }

        //.............................................................................................................
        comboBoxGroup1.setVisible(junction != null);
        // With no junction, all three combos are hidden, and updateComboValues returns at once.
        comboBoxGroup2.setVisible(junction != null);
        comboBoxGroup3.setVisible(junction != null);

        //.............................................................................................................
        updateComboValues();
        // Values are set before enablement is computed, and both use the same groupsNumbers list.
        enableCombos();
    }

    //#################################################################################################################
    private void updateComboValues()
    {
        if ( junction == null )
            return;

        // While this is true, each programmatic setSelectedItem or setSelectedIndex below leaves
        // the list untouched, because comboItemSelected returns early.
        settingValues = true;

        for (int i = 0; i < 3; i++)
        {
            // The lambdas below need an effectively final copy of the loop counter.
            final int iteration = i;
            // Combo fields are looked up by name: comboBoxGroup1..3
            Optional<FlatComboBox> comboOpt = ArticSwingUtils.Reflection.getValueOpt("comboBoxGroup" + (i + 1), this);

            //.........................................................................................................
            if ( junction.groupsNumbers.size() > i )
            {
                // Positions within the list show their stored group number.
                comboOpt.ifPresent((combo) ->
                {
                    setComboValue(combo, junction.groupsNumbers.get(iteration));
                });
            }
            else
                comboOpt.ifPresent((combo) ->
                {
                    // Positions past the end of the list get -1, which normally matches no group
                    // number and so falls back to the empty entry at index 0.
                    setComboValue(combo, -1);
                });
        }

        // Cleared only after all three combos are set, so user picks are recorded again from here
        // on.
        settingValues = false;
    }

    //#################################################################################################################
    private void setComboValue(FlatComboBox combobox, Integer value)
    {
        if ( value != null )
        {
            // Searches this combo's items for a non-empty entry whose group number equals value;
            // when there is none, the empty entry at index 0 is selected instead.
            Optional opt = combobox.listItems.stream()
                    .filter(RTZ32_JunctionGroupComboItem.class::isInstance)
                    .map(RTZ32_JunctionGroupComboItem.class::cast)
                    .filter((item) ->
                    {
                        return item.getGroup() != null;
                    })
                    .filter((item) ->
                    {
                        return item.getGroup().number == value;
                    }).findAny();
            if ( opt.isPresent() )
                combobox.setSelectedItem(opt.get());
            else
                combobox.setSelectedIndex(0);
        }
        else
            combobox.setSelectedIndex(0);
    }

    //#################################################################################################################
    private static class RTZ32_JunctionGroupComboItem
    {

        /**
         * A null group makes this item the empty choice.
         */
        private final RTZ32_Configuration_Group junctionGroup;

        public RTZ32_JunctionGroupComboItem(RTZ32_Configuration_Group group)
        {
            junctionGroup = group;
        }

        @Override
        public String toString()
        {
            // Non-empty items read as "G" plus the group number, then the group type and the type
            // name, separated by two spaces.
            return isEmpty() ? " " : "G" + (junctionGroup.number) + "  " + junctionGroup.getType() + "  " + junctionGroup.getTypeName();
        }

        public boolean isEmpty()
        {
            return junctionGroup == null;
        }

        public RTZ32_Configuration_Group getGroup()
        {
            return junctionGroup;
        }

    }

    //#################################################################################################################
}
