/*
 * Unchecked exception tied to an FrResultType: the constructors copy the type's code and build the
 * message from its text, and the setters let code and type be changed afterwards, independently of
 * each other.
 */
package com.dalterio.common.exception;

import com.dalterio.face.enums.FrResultType;

public class FRException extends RuntimeException {
  private String code;
  private FrResultType frResultType;

  public FRException(FrResultType frResultType) {
    super(frResultType.getMsg());
    this.frResultType = frResultType;
    this.code = frResultType.getCode();
  }

  public FRException(FrResultType frResultType, String subMessage) {
    // A type message "Timeout" with subMessage "db" gives the message "Timeout (db)".
    super(frResultType.getMsg() + " (" + subMessage + ")");
    this.frResultType = frResultType;
    this.code = frResultType.getCode();
  }

  public String getCode() {
    return this.code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public FrResultType getFrResultType() {
    return this.frResultType;
  }

  public void setFrResultType(FrResultType frResultType) {
    this.frResultType = frResultType;
  }
}
