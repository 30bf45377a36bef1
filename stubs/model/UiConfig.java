// Stands in for UpdateAppUtils (model.UiConfig). This project's own small replacement, written
// from how the app calls it.
package model;

/**
 * Look of the update dialog. The dialog here is the system alert dialog for every type; the type
 * is kept for reference.
 */
public class UiConfig {
    private String uiType = "SIMPLE";

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
