// Stand-in for UpdateAppUtils (update, model, listener): this project's own small replacement.
package model;

/** The dialog here is the system alert dialog whatever the type, so the type sets nothing. */
public class UiConfig {
    public void setUiType(String uiType) {
    }
}
