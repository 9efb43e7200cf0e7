/*
 * Holds a candidate filter: a flag for whether it is applied and five integer id lists, each
 * starting empty.
 */
package eventbus;

import java.util.ArrayList;

public class FilterAddCandidate {
    public boolean isFilterApplied;
    public ArrayList<Integer> sikllsId = new ArrayList<>();
    public ArrayList<Integer> ratingIds = new ArrayList<>();
    public ArrayList<Integer> titleIds = new ArrayList<>();
    public ArrayList<Integer> employersIds = new ArrayList<>();
    public ArrayList<Integer> experienceIds = new ArrayList<>();
}
