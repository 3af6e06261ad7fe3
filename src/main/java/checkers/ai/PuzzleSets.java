package checkers.ai;

import java.util.ArrayList;
import java.util.List;

import elmelio.damasi.DamasiOpenings;
import elmelio.games.board.BoardGameOpening;

/**
 * The opening lines of the game. The only opening data is DamasiOpenings.getBaseDebutes(); each
 * set here names a range of that list as "from:to" (indexes, to excluded, an empty end meaning
 * the end of the list). first and second together cover every line for the white book, third and
 * fourth for the black book, and puzzles is the whole list shown on the openings screen.
 */
public final class PuzzleSets {
    public static final String puzzles = "0:";
    public static final String first = "0:50";
    public static final String second = "50:";
    public static final String third = "0:50";
    public static final String fourth = "50:";

    private PuzzleSets() {
    }

    /** The openings of the set, in list order. */
    public static ArrayList<BoardGameOpening> load(String set) {
        List<BoardGameOpening> all = DamasiOpenings.getBaseDebutes();
        String[] parts = set.split(":", -1);
        int from = Math.min(Integer.parseInt(parts[0].trim()), all.size());
        int to = parts.length < 2 || parts[1].trim().isEmpty()
                ? all.size() : Math.min(Integer.parseInt(parts[1].trim()), all.size());
        return new ArrayList<BoardGameOpening>(all.subList(from, Math.max(from, to)));
    }

    /** Same as load. */
    public static ArrayList<BoardGameOpening> parsePuzzles(String set) {
        return load(set);
    }
}
