package com.lorrovik.shipcsx.model.spr.enums;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON fields are ignored, but an unrecognised constant name still fails binding because
 * Jackson matches these constants by exact name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public enum CrisType {
  /* The above enum CrisType is defining four constants: public static final com.lorrovik.shipcsx.model.spr.enums.CrisType
  CASE; public static final com.lorrovik.shipcsx.model.spr.enums.CrisType INQM; public static final com.lorrovik.shipcsx.model.spr.enums.CrisType
  INQU; public static final com.lorrovik.shipcsx.model.spr.enums.CrisType INQP. */
  CASE,
  INQM,
  INQU,
  INQP
}
