/*
 * Holds the schedule answer: one list of programmes per channel field, which DetailsFragment picks
 * by key.
 */
package mes.fallstudio.tvfall.models;

import java.util.List;

public class ListOfChannels {
    public List<Channel> polsat;
    public List<Channel> polsat2;
    public List<Channel> polsatnews;
    public List<Channel> tv4;
    public List<Channel> tvn;
    public List<Channel> tvn7;
    public List<Channel> tvp1;
    public List<Channel> tvp2;
}
