/*
 * Holds one car row of a consist lookup, mapping upper-case service keys onto fields and turning
 * two text flags into booleans. The equipment initial and number arrive as separate keys and are
 * written straight into one nested EquipmentIdModel rather than stored here.
 */
package com.lorrovik.shipcsx.model.utm.search;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMConsistDetailsModel extends AbstractBaseModel
{
    @JsonProperty("STANDING_SEQ_I")
    private String sequenceNumber;
    /**
     * Created eagerly so setEqpInitial and setEqpNumber can write into it whichever key arrives
     * first; getEquipmentId hands out this same instance.
     */
    private EquipmentIdModel equipmentId = new EquipmentIdModel();
    @JsonProperty("CAR_ALIGNED_FLAG_S")
    private boolean aligned;
    @JsonProperty("EMPTY_LOADED_S")
    private String loadEmpty;
    @JsonProperty("FLAG_ALIGNMENT_S")
    private boolean noteVisible;

    @JsonProperty("EQUIP_INIT_I")
    public void setEqpInitial(String eqpInitial)
    {
        equipmentId.setEqpInitial(eqpInitial);
    }

    @JsonProperty("EQUIP_NUM_I")
    public void setEqpNumber(String eqpNumber)
    {
        equipmentId.setEqpNumber(eqpNumber);
    }

    public String getSequenceNumber()
    {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber)
    {
        this.sequenceNumber = sequenceNumber;
    }

    public EquipmentIdModel getEquipmentId()
    {
        return equipmentId;
    }

    public boolean isAligned()
    {
        return aligned;
    }

    /**
     * Only "N" in any case gives false; "Y", null or any other text gives true, so a missing flag
     * counts as aligned.
     */
    public void setAligned(String aligned)
    {
        this.aligned = !"N".equalsIgnoreCase(aligned);
    }

    public String getLoadEmpty()
    {
        return loadEmpty;
    }

    public void setLoadEmpty(String loadEmpty)
    {
        this.loadEmpty = loadEmpty;
    }

    public boolean isNoteVisible()
    {
        return noteVisible;
    }

    /**
     * The opposite default to setAligned: only "Y" in any case gives true, while null or any other
     * text gives false.
     */
    public void setNoteVisible(String noteVisible)
    {
        this.noteVisible = "Y".equalsIgnoreCase(noteVisible);
    }
}
