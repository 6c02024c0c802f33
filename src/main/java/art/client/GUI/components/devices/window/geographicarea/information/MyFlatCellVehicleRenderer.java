/*
 * Renders cells holding vehicle identifiers as the vehicle's mnemonic, looking each identifier up
 * in the shared device model. Two labels are styled once, from the table's normal and selected
 * cell look. Each render call then reuses one of them, changing only its text.
 */
package art.client.GUI.components.devices.window.geographicarea.information;

import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.vehicle.Vehicle;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class MyFlatCellVehicleRenderer extends FlatCellRender{

    /**
     * Both labels are shared by every cell this renderer paints, so only setText differs between
     * calls and no component is created per cell.
     */
    private FlatLabel flatLabel = new FlatLabel();
    private FlatLabel flatLabelSelected = new FlatLabel();
    
    public MyFlatCellVehicleRenderer(FlatTable table){
        super(table);
        // The look values are copied into the labels at construction. If the table later reassigns
        // these look fields, the labels keep the old values.
        flatLabel.getLook().font = flatTable.getLook().cellFont;
        flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
        flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
        flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
        flatLabel.getLook().horizontalAlignment = SwingConstants.LEFT;
        flatLabel.revalidate();
        
        flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
        flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
        flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
        flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
        flatLabelSelected.getLook().horizontalAlignment = SwingConstants.LEFT;
        flatLabelSelected.revalidate();
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,int row, int column){
        // The selected label carries the table's selected font and colours, so selection styling
        // comes from picking the label rather than restyling one.
        FlatLabel currentLabel = isSelected ? flatLabelSelected :flatLabel;
        // The value must be a String identifier, and any device found under it must be a Vehicle,
        // or the casts throw. Text falls back from mnemonic, to the vehicle's identifier, to the
        // raw value when no device is found.
        Vehicle dev = (Vehicle)Shared.model.modelDevices.getDevice((String)value);
        if (dev != null && dev.getDeviceInformation().mnemonic != null){
            currentLabel.setText(dev.getDeviceInformation().mnemonic);
        }else if (dev != null){
            currentLabel.setText(dev.getIdentifier());
        }else{
            // Vehicle no longer in the model: show the raw identifier
            currentLabel.setText((String)value);
        }
        return currentLabel;
    }
    
}
