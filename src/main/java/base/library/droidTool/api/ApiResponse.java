/*
 * Holds one server answer, built by Gson in ApiMaster from the JSON keys named in the
 * SerializedName annotations, or made locally through failure when no usable answer came. Its
 * fields are set only by Gson or by failure, and callers read them through the getters.
 */
package base.library.droidTool.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The server's answer to every request:
 * {@code {"Success":true,"Message":"...","TotalRecord":n,"ApiPacket":{"Packet":{...},"PacketList":[...]}}}.
 * Packet and list entries stay parsed JSON (maps, lists, numbers, strings) for the caller to map.
 */
public class ApiResponse {
    /**
     * Gson matches the exact annotated key. Absent keys keep Java defaults: success false,
     * totalRecord 0, and message and apiPacket null.
     */
    @SerializedName("Success")
    private boolean success;
    @SerializedName("Message")
    private String message;
    @SerializedName("TotalRecord")
    private int totalRecord;
    @SerializedName("ApiPacket")
    private ApiPacket apiPacket;

    /**
     * A failed answer (no connection, unreadable answer) with its reason.
     *
     * @param message human-readable reason.
     * @return an unsuccessful response without packet.
     */
    public static ApiResponse failure(String message) {
        // Only the message is set, so isSuccess returns false and getApiPacket returns null for
        // every failure made here.
        ApiResponse response = new ApiResponse();
        response.message = message;
        return response;
    }

    /**
     * @return true when the server did what was asked.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * @return the server's message (the reason on failure).
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return for downloads, how many rows match in all (over all pages).
     */
    public int getTotalRecord() {
        return totalRecord;
    }

    /**
     * @return the payload, null on failure.
     */
    public ApiPacket getApiPacket() {
        return apiPacket;
    }

    /**
     * The payload: one object ({@link #getPacket()}) or a list of rows ({@link #getPacketList()}).
     */
    public static class ApiPacket {
        /**
         * Declared as Object so Gson builds maps, lists, strings and numbers. Under ApiMaster's
         * number policy, integral numbers come back as Long.
         */
        @SerializedName("Packet")
        private Object packet;
        @SerializedName("PacketList")
        private ArrayList<Object> packetList;

        /**
         * @return the single object answered (e.g. the login's user), or null.
         */
        public Object getPacket() {
            return packet;
        }

        /**
         * @return the rows answered, or null.
         */
        public ArrayList getPacketList() {
            return packetList;
        }
    }
}
