package mes.fallstudio.tvfall.utils;

import android.text.format.Time;

import java.util.List;

import mes.fallstudio.tvfall.models.Channel;

public class Helper {
    private int mIdOfHour;

    public Helper(int id) {
        this.mIdOfHour = id;
    }

    /**
     * Returns the index of the entry airing now. If no interval matches, the value from the
     * constructor or the previous call is returned unchanged.
     */
    public int returnIdOfLive(String[] incomingArrayOfTimes) {
        int[] intArray = new int[incomingArrayOfTimes.length];
        //Convert from String format to int
        for (int j = 0; j < incomingArrayOfTimes.length; j++) {
            // A non-numeric entry throws NumberFormatException.
            intArray[j] = Integer.parseInt(incomingArrayOfTimes[j]);
        }
        int hourValue = returnHourValue();

        // Scans from the end and returns the earlier bound, e.g. 0130 between 0100 and 0200 gives
        // the index of 0100. An entry from 6.00 on began the evening before, and the last entry
        // has no later bound.
        if (hourValue < 600) { //current time is between 0.00 and 6.00
            for (int i = intArray.length; i > 0; i--) {
                if ((i == intArray.length || intArray[i] > hourValue)
                        & (hourValue >= intArray[i - 1] || intArray[i - 1] >= 600)) {
                    mIdOfHour = i - 1;
                    break;
                }
            }
        } else {
            // Returns i where intArray[i] <= now < intArray[i + 1]. The last entry, and the last
            // one before the times wrap past midnight, run until the next day.
            for (int i = 0; i < intArray.length; i++) {
                if ((intArray[i] <= hourValue) & (i == intArray.length - 1
                        || hourValue < intArray[i + 1] || intArray[i + 1] < intArray[i])) {
                    mIdOfHour = i;
                    break;
                }
            }
        }
        return mIdOfHour;
    }

    //Return current time in format Hh Hm
    // Hh - hour
    // Hm - rest of minutes
    public int returnHourValue() {
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow();
        int hour = time.hour;
        int mins = time.minute;
        // For example, 14:05 becomes 1405, so times compare as plain integers.
        int merge = hour * 100 + mins;
        return merge;
    }

    public String[] returnHoursInStringFormat(List<Channel> reformatTheTime) {
        Boolean hourOverTwelve = false;
        String[] hoursInStringFormat = new String[reformatTheTime.size()];
        for (int i = 0; i < reformatTheTime.size(); i++) {
            String timeString = String.valueOf(reformatTheTime.get(i).getTime());

            // Each time string needs at least five characters, e.g. "14:30" gives "1430". A
            // shorter string throws.
            String subString1 = timeString.substring(0, 2);
            if (Integer.parseInt(subString1) > 12) {
                hourOverTwelve = true;
            }
            String subString2 = timeString.substring(3, 5);

            hoursInStringFormat[i] = subString1 + subString2;
        }
        return hoursInStringFormat;
    }
}
