/*
 * Two static helpers with no shared state. missingTimuIds walks a window of question maps, each of
 * which must hold non-null "html" and "timu_id" entries, and builds a comma-separated id list.
 */
package exam.namespace;

import java.util.HashMap;
import java.util.List;

/**
 * Checks that an id is a number, and finds the questions near the current one whose text has not
 * been downloaded yet.
 */
final class NumberCheck {

	/** True for a non-empty run of digits, so the id can go into SQL and to the server. */
	static boolean isNumeric(String str) {
		// null and the empty string both give false. A sign or a decimal point also fails.
		return str != null && str.matches("[0-9]+");
	}

	/**
	 * The timu_id of each question from index - range to index + range whose "html" is still
	 * empty, joined by commas; the empty literal "" when every text is there.
	 */
	static String missingTimuIds(int index, int range, List questions) {
		String ids = "";
		// The window is clamped to the list. Index 1 with range 2 over 10 questions visits 0 to 3,
		// and index 9 with range 2 visits 7 to 9.
		for (int i = Math.max(0, index - range); i <= index + range && i < questions.size(); i++) {
			HashMap map = (HashMap) questions.get(i);
			if (map.get("html").toString().length() == 0) {
				// The first id gets no leading comma, so ids 4 and 7 give "4,7".
				ids = (ids.length() == 0) ? map.get("timu_id").toString() : ids + "," + map.get("timu_id");
			}
		}
		return ids;
	}
}
