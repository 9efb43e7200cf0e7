// Stand-in for the Adaptive Cards object model and renderer (io.adaptivecards): the served AAR's object model is native Android code that cannot load on the host JVM, so this is a plain stand-in with the members this app calls.
package io.adaptivecards.objectmodel;

public enum ActionType {
    OpenUrl, ShowCard, Submit, ToggleVisibility, Execute, Unsupported;

    static ActionType of(String type) {
        switch (type == null ? "" : type) {
            case "Action.OpenUrl": return OpenUrl;
            case "Action.ShowCard": return ShowCard;
            case "Action.Submit": return Submit;
            case "Action.ToggleVisibility": return ToggleVisibility;
            case "Action.Execute": return Execute;
            default: return Unsupported;
        }
    }
}
