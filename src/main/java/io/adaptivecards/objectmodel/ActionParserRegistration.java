/*
 * Wraps a native action-parser registry, holding a raw native pointer and a flag for whether this
 * object owns that memory. Parsers are added, removed and looked up by element type string through
 * JNI calls on that pointer. delete frees the native object at most once and only if owned, then
 * zeroes the pointer; finalize calls it as a fallback.
 */
package io.adaptivecards.objectmodel;

public class ActionParserRegistration {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected ActionParserRegistration(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ActionParserRegistration obj) {
    // A null wrapper maps to pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AdaptiveCardObjectModelJNI.delete_ActionParserRegistration(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ActionParserRegistration() {
    this(AdaptiveCardObjectModelJNI.new_ActionParserRegistration(), true);
  }

  public void AddParser(String elementType, ActionElementParser parser) {
    AdaptiveCardObjectModelJNI.ActionParserRegistration_AddParser(swigCPtr, this, elementType, ActionElementParser.getCPtr(parser), parser);
  }

  public void RemoveParser(String elementType) {
    AdaptiveCardObjectModelJNI.ActionParserRegistration_RemoveParser(swigCPtr, this, elementType);
  }

  public ActionElementParser GetParser(String elementType) {
    long cPtr = AdaptiveCardObjectModelJNI.ActionParserRegistration_GetParser(swigCPtr, this, elementType);
    // A zero pointer means no parser for that type and becomes null.
    return (cPtr == 0) ? null : new ActionElementParser(cPtr, true);
  }

}
