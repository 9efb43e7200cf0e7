// Stand-in for the Adaptive Cards object model and renderer (io.gartelor), which Maven Central does not serve under this package: a plain stand-in with the members this app calls.
package io.gartelor.objectmodel;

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
