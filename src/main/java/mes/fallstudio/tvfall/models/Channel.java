/*
 * Holds one programme entry; with no setters or constructor, its fields are filled by Gson from
 * JSON keys of the same names.
 */
package mes.fallstudio.tvfall.models;

/**
 * One programme as the schedule server gives it, e.g. {"time": "14:30", "name": "...",
 * "category": 1}. Category 1 is news.
 */
public class Channel {
    private String time;
    private String name;
    private int category;

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public int getCategory() {
        return category;
    }
}
