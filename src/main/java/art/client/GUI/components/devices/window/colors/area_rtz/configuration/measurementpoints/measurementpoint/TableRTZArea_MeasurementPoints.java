/*
 * Panel for the measurement points of an RTZ area configuration that keeps the configuration
 * manager it is given and drives the lifecycle hooks of ArticFlatPanel. The constructor stores the
 * manager first and then runs initialise, events and reload in that order. After that, each timer
 * tick runs reload again, so whatever reload reads must already be set up once initialise and
 * events have run.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.measurementpoints.measurementpoint;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.library.gui.flat.FlatButton;

public class TableRTZArea_MeasurementPoints extends ArticFlatPanel
{

    //#################################################################################################################
    private final AreaRTZConfigurationManager configurationManager;
    FlatButton buttonAddMeasurementPoint, buttonRemoveMeasurementPoints;

    //#################################################################################################################
    public TableRTZArea_MeasurementPoints(AreaRTZConfigurationManager i_configurationManager)
    {
        //.............................................................................................................
        configurationManager = i_configurationManager;

        //.............................................................................................................
        initialise();
        // initialise, events and reload run once here, in this order; after construction only
        // reload is repeated, from timer.
        events();
        reload();

    }

    //#################################################################################################################
    @Override
    public void reload()
    {
    }

    //#################################################################################################################
    private void initialise()
    {
    }

    //#################################################################################################################
    private void events()
    {
    }

    //#################################################################################################################
    @Override
    public void edit(boolean b)
    {
        // Edit mode is left wholly to the base panel; this override passes the flag on unchanged.
        super.edit(b);
    }

    //#################################################################################################################
    @Override
    public void timer()
    {
        // Each periodic tick refreshes through the same reload that the constructor runs last, so
        // repeated calls must leave the panel in the same state as the first one.
        reload();
    }

    //#################################################################################################################
    @Override
    public void selection()
    {
    }

    //#################################################################################################################
    @Override
    public void deselection()
    {
    }

    //#################################################################################################################

}
