package com.obbevio.logbook.util;

import android.content.Context;

import androidx.annotation.StringRes;

import com.obbevio.logbook.AircraftCategoryClass;
import com.obbevio.logbook.R;

/** Display names of aircraft model properties. */
public class AircraftModelProperties {
    private AircraftModelProperties() {
    }

    /**
     * "Airplane Single-Engine Land (B737)": the category and class as AircraftCategoryClass names
     * them (raw values when it doesn't know them), then the type for rating.
     */
    public static String getCategoryClassTypeName(Context context, String category, String class_,
                                                  String typeForRating) {
        AircraftCategoryClass categoryClass = AircraftCategoryClass.forRawValues(category, class_);
        StringBuilder name = new StringBuilder();
        // The display name is used only when the match covers the class too; a class given but
        // matched to a category alone falls back to the raw words, so the class still shows.
        if (categoryClass != null && (class_ == null || categoryClass.getClass_() != null)) {
            appendWord(name, categoryClass.getDisplayName());
        } else {
            appendWord(name, category);
            appendWord(name, class_);
        }
        if (typeForRating != null) {
            appendWord(name, context.getString(R.string.aircraft_type_for_rating, typeForRating));
        }
        return name.toString();
    }

    private static void appendWord(StringBuilder buf, String word) {
        if (word != null) {
            // Words are joined by single spaces with none leading, and null words are skipped, so
            // a null category and class give just the type.
            buf.append(buf.length() > 0 ? " " : "").append(word);
        }
    }

    /** The name of an engine type (its raw value); an unknown one is "Other". */
    @StringRes
    public static int getEngineTypeName(String engineType) {
        // engineType must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (engineType) {
            case "Piston":
                return R.string.engine_type_piston;
            case "Turboprop":
                return R.string.engine_type_turboprop;
            case "Turbojet":
                return R.string.engine_type_turbojet;
            case "Turbofan":
                return R.string.engine_type_turbofan;
            case "Turboshaft":
                return R.string.engine_type_turboshaft;
            case "Electric":
                return R.string.engine_type_electric;
            default:
                return R.string.engine_type_other;
        }
    }
}
