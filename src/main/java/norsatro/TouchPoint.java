/*
 * Collects one pointer's gesture as three samples (where it went down, its first move, and where
 * it lifted) and serializes them to JSON. recordEvent expects masked MotionEvent actions in
 * arrival order. The up action sets ended, which callers check to know the gesture is complete
 * before calling toJson. Samples start zeroed, so a gesture with no move action keeps an all-zero
 * move block in the output.
 */
package norsatro;

import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TouchPoint {
    public int index;
    /**
     * Counts every move action, but only the first one is stored in move; later moves just raise
     * this count.
     */
    public int moveCount = 0;
    public String uid;
    public String campaignId;

    public TouchSample down;
    public TouchSample move;
    public TouchSample up;

    /**
     * Becomes true on an up or pointer-up action and is never reset, so one TouchPoint describes
     * exactly one gesture.
     */
    public boolean ended = false;

    /**
     * Non-static inner class, so each sample holds a reference to its TouchPoint; all fields
     * default to zero until recordEvent fills them.
     */
    public class TouchSample {
        public float x;
        public float y;
        public float size;
        public float pressure;
        public long timestamp;
    }

    public TouchPoint(String uid, String campaignId, int index) {
        this.uid = uid;
        this.campaignId = campaignId;
        this.index = index;
        this.down = new TouchSample();
        this.move = new TouchSample();
        this.up = new TouchSample();
    }

    public void recordEvent(int action, float x, float y, float size, float pressure) {
        // Other actions are ignored.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            this.down.x = x;
            this.down.y = y;
            this.down.size = size;
            this.down.pressure = pressure;
            // Stores the wall-clock time at recording, not the MotionEvent's own event time.
            this.down.timestamp = System.currentTimeMillis();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // With three move actions, move holds the first one's values and moveCount ends at 3.
            if (moveCount == 0) {
                this.move.x = x;
                this.move.y = y;
                this.move.size = size;
                this.move.pressure = pressure;
                this.move.timestamp = System.currentTimeMillis();
            }
            moveCount++;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
            this.up.x = x;
            this.up.y = y;
            this.up.size = size;
            this.up.pressure = pressure;
            this.up.timestamp = System.currentTimeMillis();
            this.ended = true;
        }
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        JSONObject downJson = new JSONObject();
        JSONObject moveJson = new JSONObject();
        JSONObject upJson = new JSONObject();

        try {
            // The fixed US symbols keep the decimal separator a dot on any device locale; pressure
            // 0.5 becomes the string "0.500000000", while x and y stay numeric.
            NumberFormat fmt = new DecimalFormat("0.000000000", DecimalFormatSymbols.getInstance(Locale.US));

            result.put("index", index);
            result.put("move_count", moveCount);

            downJson.put("x", down.x);
            downJson.put("y", down.y);
            downJson.put("size", fmt.format(down.size));
            downJson.put("pressure", fmt.format(down.pressure));
            downJson.put("ts", down.timestamp);

            moveJson.put("x", move.x);
            moveJson.put("y", move.y);
            moveJson.put("size", fmt.format(move.size));
            moveJson.put("pressure", fmt.format(move.pressure));
            moveJson.put("ts", move.timestamp);

            upJson.put("x", up.x);
            upJson.put("y", up.y);
            upJson.put("size", fmt.format(up.size));
            upJson.put("pressure", fmt.format(up.pressure));
            upJson.put("ts", up.timestamp);

            result.put("down", downJson);
            result.put("move", moveJson);
            result.put("up", upJson);
        } catch (JSONException ignored) {}

        // If a put throws, the partly filled object is still returned.
        return result;
    }
}
