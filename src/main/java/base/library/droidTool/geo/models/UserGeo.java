/*
 * Holds four lists, one per geo level from district down to village, each with a getter; no
 * constructor sets them, so a list stays null unless it is filled.
 */
package base.library.droidTool.geo.models;

import java.util.List;

/**
 * The geo tables of the user's working area, as the server sends them in one packet.
 */
public class UserGeo {
    public List<District> District;
    public List<Upazila> Upazila;
    public List<Unions> Unions;
    public List<Village> Village;

    public List<District> getDistrict() {
        return District;
    }

    public List<Upazila> getUpazila() {
        return Upazila;
    }

    public List<Unions> getUnions() {
        return Unions;
    }

    public List<Village> getVillage() {
        return Village;
    }
}
