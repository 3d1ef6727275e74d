/*
 * Receives the sizes picked in the equipment size dialog when Done is pressed.
 */
package com.lorrovik.shipcsx.view.fgm.ingate;

import com.lorrovik.shipcsx.model.fgm.EquipmentSizeModel;

public interface EquipmentSizeDialogListener {
	public void onEquipmentSizeSubmit(EquipmentSizeModel equipmentSize);
}
