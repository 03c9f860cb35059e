/*
 * Holds one text value for a row to delete; text is null until setText is called.
 */
package co.renvanix.android.BottomNavigationPackage;

public class DeleteItem {
    private String text;

    public DeleteItem() {
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
