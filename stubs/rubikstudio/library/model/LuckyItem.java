// Replacement for the LuckyWheel library's LuckyItem: one wheel slice (label, icon, colour).
package rubikstudio.library.model;

public class LuckyItem {
    public String text;
    public int icon;
    public int color;
}
