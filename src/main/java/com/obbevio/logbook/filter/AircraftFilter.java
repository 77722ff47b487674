/*
 * Holds the aircraft criteria of a flight filter and turns them into an SQL selection over the
 * flights, aircraft and aircraft_models tables, a readable description and a JSON object. A field
 * left null, false, 0 or at SIMULATOR_FILTER_REAL_AND_SIMS adds no constraint. getSelection ANDs
 * one clause per set field and adds the simulator clause built by getSimulatorSelection. Callers
 * use joinAircraftTable and joinAircraftModelsTable to learn which tables that selection names, so
 * those tables must be joined into the query before it is applied. toJson writes only the criteria
 * that are set, and createFromJson leaves the default for any key it does not find.
 */
package com.obbevio.logbook.filter;

import android.content.Context;

import com.obbevio.logbook.R;
import com.obbevio.logbook.util.AircraftModelProperties;
import com.obbevio.logbook.util.Util;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AircraftFilter extends Filter {

    /**
     * Matched exactly against flights.aircraft_ident.
     */
    public String ident;
    /**
     * Matched exactly against flights.aircraft_type.
     */
    public String modelId;
    /**
     * Wrapped in % and matched with LIKE against the notes of both the aircraft and the aircraft
     * model. A flight passes when either of the two matches.
     */
    public String notesSubstring;

    /**
     * This field and the four after it are each matched exactly against the aircraft_models column
     * of the same meaning.
     */
    public String modelName;
    public String manufacturer;
    public String category;
    public String class_;
    public String typeForRating;

    /**
     * Each boolean criterion only narrows the result: true requires the model column to be 1, and
     * false leaves that column unchecked. No setting here can require a 0.
     */
    public boolean multiPilot;

    /** Engine type name; "Turbine" matches all turbine engine types. */
    public String engineType;
    public boolean multiEngine;
    /**
     * Only values above 0 filter; 0 or a negative number means any engine count.
     */
    public int numberEngines;

    public boolean flaps;
    public boolean constantSpeedPropeller;
    public boolean retractableLandingGear;
    public boolean tailwheel;

    public boolean highPerformance;
    public boolean pressurized;

    public static final int SIMULATOR_FILTER_REAL_AND_SIMS = 0;
    public static final int SIMULATOR_FILTER_REAL_ONLY = 1;
    public static final int SIMULATOR_FILTER_SIMS_ONLY = 2;
    /**
     * Holds one of the three constants above; the default 0 is REAL_AND_SIMS. A value read from
     * JSON is not checked, and any other number makes getSimulatorSelection return an empty
     * selection.
     */
    public int simulatorFilter;
    /**
     * Used only when simulatorFilter is SIMS_ONLY, where it is matched against
     * aircraft_models.simulator_type.
     */
    public String simulatorType;
    /**
     * This flag and the next one let simulators pass only when the model row has the matching
     * approval column set to 1.
     */
    public boolean simsIfApprovedForApproaches;
    public boolean simsIfApprovedForLandings;

    /**
     * Every field keeps its default, so isEmpty returns true on the result.
     */
    public static AircraftFilter createEmptyFilter() {
        return new AircraftFilter();
    }

    private static final String JSON_IDENT = "ident";
    private static final String JSON_MODEL_ID = "modelId";
    private static final String JSON_NOTES_SUBSTRING = "notesSubstring";
    private static final String JSON_MODEL_NAME = "modelName";
    private static final String JSON_MANUFACTURER = "manufacturer";
    private static final String JSON_CATEGORY = "category";
    private static final String JSON_CLASS = "class";
    private static final String JSON_TYPE_FOR_RATING = "typeForRating";
    private static final String JSON_MULTI_PILOT = "multiPilot";
    private static final String JSON_ENGINE_TYPE = "engine";
    private static final String JSON_MULTI_ENGINE = "multiEngine";
    private static final String JSON_NUMBER_ENGINES = "numberEngines";
    private static final String JSON_FLAPS = "flaps";
    private static final String JSON_CONSTANT_SPEED_PROPELLER = "constantSpeedPropeller";
    private static final String JSON_RETRACTABLE_LANDING_GEAR = "retractableLandingGear";
    private static final String JSON_TAILWHEEL = "tailwheel";
    private static final String JSON_HIGH_PERFORMANCE = "highPerformance";
    private static final String JSON_PRESSURIZED = "pressurized";
    private static final String JSON_SIMULATORS = "simulators";
    private static final String JSON_SIMULATOR_TYPE = "simulatorType";
    private static final String JSON_SIMS_IF_APPROVED_FOR_APPROACHES = "simsIfApprovedForApproaches";
    private static final String JSON_SIMS_IF_APPROVED_FOR_LANDINGS = "simsIfApprovedForLandings";

    /**
     * Any missing key leaves the field at its default. toJson leaves out unset fields, because
     * JSONObject.put drops a key when it is given null, so the two methods round-trip. A key
     * holding a value of the wrong type makes the getter throw JSONException.
     */
    public static AircraftFilter createFromJson(JSONObject json) throws JSONException {
        AircraftFilter filter = new AircraftFilter();
        if (json.has(JSON_IDENT)) {
            filter.ident = json.getString(JSON_IDENT);
        }
        if (json.has(JSON_MODEL_ID)) {
            filter.modelId = json.getString(JSON_MODEL_ID);
        }
        if (json.has(JSON_NOTES_SUBSTRING)) {
            filter.notesSubstring = json.getString(JSON_NOTES_SUBSTRING);
        }
        if (json.has(JSON_MODEL_NAME)) {
            filter.modelName = json.getString(JSON_MODEL_NAME);
        }
        if (json.has(JSON_MANUFACTURER)) {
            filter.manufacturer = json.getString(JSON_MANUFACTURER);
        }
        if (json.has(JSON_CATEGORY)) {
            filter.category = json.getString(JSON_CATEGORY);
        }
        if (json.has(JSON_CLASS)) {
            filter.class_ = json.getString(JSON_CLASS);
        }
        if (json.has(JSON_TYPE_FOR_RATING)) {
            filter.typeForRating = json.getString(JSON_TYPE_FOR_RATING);
        }
        if (json.has(JSON_MULTI_PILOT)) {
            filter.multiPilot = json.getBoolean(JSON_MULTI_PILOT);
        }
        if (json.has(JSON_ENGINE_TYPE)) {
            filter.engineType = json.getString(JSON_ENGINE_TYPE);
            // A stored "All turbine" is read as "Turbine", which getSelection expands to every
            // turbine engine type.
            if (filter.engineType.equals("All turbine")) {
                filter.engineType = "Turbine";
            }
        }
        if (json.has(JSON_MULTI_ENGINE)) {
            filter.multiEngine = json.getBoolean(JSON_MULTI_ENGINE);
        }
        if (json.has(JSON_NUMBER_ENGINES)) {
            filter.numberEngines = json.getInt(JSON_NUMBER_ENGINES);
        }
        if (json.has(JSON_FLAPS)) {
            filter.flaps = json.getBoolean(JSON_FLAPS);
        }
        if (json.has(JSON_CONSTANT_SPEED_PROPELLER)) {
            filter.constantSpeedPropeller = json.getBoolean(JSON_CONSTANT_SPEED_PROPELLER);
        }
        if (json.has(JSON_RETRACTABLE_LANDING_GEAR)) {
            filter.retractableLandingGear = json.getBoolean(JSON_RETRACTABLE_LANDING_GEAR);
        }
        if (json.has(JSON_TAILWHEEL)) {
            filter.tailwheel = json.getBoolean(JSON_TAILWHEEL);
        }
        if (json.has(JSON_HIGH_PERFORMANCE)) {
            filter.highPerformance = json.getBoolean(JSON_HIGH_PERFORMANCE);
        }
        if (json.has(JSON_PRESSURIZED)) {
            filter.pressurized = json.getBoolean(JSON_PRESSURIZED);
        }
        if (json.has(JSON_SIMULATORS)) {
            filter.simulatorFilter = json.getInt(JSON_SIMULATORS);
        }
        if (json.has(JSON_SIMULATOR_TYPE)) {
            filter.simulatorType = json.getString(JSON_SIMULATOR_TYPE);
        }
        if (json.has(JSON_SIMS_IF_APPROVED_FOR_APPROACHES)) {
            filter.simsIfApprovedForApproaches = json.getBoolean(JSON_SIMS_IF_APPROVED_FOR_APPROACHES);
        }
        if (json.has(JSON_SIMS_IF_APPROVED_FOR_LANDINGS)) {
            filter.simsIfApprovedForLandings = json.getBoolean(JSON_SIMS_IF_APPROVED_FOR_LANDINGS);
        }
        return filter;
    }

    /**
     * Instances come only from createEmptyFilter or createFromJson.
     */
    private AircraftFilter() {
    }

    @Override
    public boolean isEmpty() {
        // Uses the same tests as getSelection, including numberEngines <= 0 counting as unset, so
        // an empty filter is one that adds no clause.
        return ident == null &&
                modelId == null &&
                notesSubstring == null &&
                modelName == null &&
                manufacturer == null &&
                category == null &&
                class_ == null &&
                typeForRating == null &&
                !multiPilot &&
                engineType == null &&
                !multiEngine &&
                numberEngines <= 0 &&
                !flaps &&
                !constantSpeedPropeller &&
                !retractableLandingGear &&
                !tailwheel &&
                !highPerformance &&
                !pressurized &&
                simulatorFilter == SIMULATOR_FILTER_REAL_AND_SIMS &&
                simulatorType == null &&
                !simsIfApprovedForApproaches &&
                !simsIfApprovedForLandings;
    }

    @Override
    public String getDescription(Context context) {
        StringBuilder buf = new StringBuilder();
        if (ident != null) {
            Util.appendAfterComma(buf, ident);
        }
        if (modelId != null) {
            Util.appendAfterComma(buf, modelId);
        }
        // Category, class and type for rating are shown together as a single combined name, even
        // when only one of them is set.
        if (category != null || class_ != null || typeForRating != null) {
            String categoryClassType = AircraftModelProperties.getCategoryClassTypeName(
                    context, category, class_, typeForRating);
            Util.appendAfterComma(buf, categoryClassType);
        }
        if (manufacturer != null) {
            Util.appendAfterComma(buf, manufacturer);
        }
        if (modelName != null) {
            Util.appendAfterComma(buf, modelName);
        }
        if (multiPilot) {
            appendLowercaseAfterComma(buf, context.getString(R.string.aircraft_multi_pilot));
        }
        if (engineType != null) {
            appendLowercaseAfterComma(buf, context.getString(AircraftModelProperties.getEngineTypeName(engineType)));
        }
        if (multiEngine) {
            appendLowercaseAfterComma(buf, context.getString(R.string.aircraft_multi_engine));
        }
        if (numberEngines > 0) {
            // Formatted with Locale.US so the count always uses ASCII digits, for example "2 "
            // followed by the engines label.
            Util.appendAfterComma(buf, String.format(Locale.US, "%d %s",
                    numberEngines, context.getString(R.string.aircraft_number_engines_label)));
        }
        // When all three are set, the single "complex" label replaces them. With only flaps and
        // constant speed propeller, both of those labels appear separately.
        if (flaps && constantSpeedPropeller && retractableLandingGear) {
            appendLowercaseAfterComma(context, buf, R.string.aircraft_complex);
        } else {
            if (flaps) {
                appendLowercaseAfterComma(context, buf, R.string.aircraft_flaps);
            }
            if (constantSpeedPropeller) {
                appendLowercaseAfterComma(context, buf, R.string.aircraft_constant_speed_propeller);
            }
            if (retractableLandingGear) {
                appendLowercaseAfterComma(context, buf, R.string.aircraft_retractable_landing_gear);
            }
        }
        if (tailwheel) {
            appendLowercaseAfterComma(context, buf, R.string.aircraft_tailwheel);
        }
        if (highPerformance) {
            appendLowercaseAfterComma(context, buf, R.string.aircraft_high_performance);
        }
        if (pressurized) {
            appendLowercaseAfterComma(context, buf, R.string.aircraft_pressurized);
        }
        if (notesSubstring != null) {
            Util.appendAfterComma(buf, context.getString(R.string.filter_aircraft_notes_desc, notesSubstring));
        }
        return buf.toString();
    }

    private void appendLowercaseAfterComma(Context context, StringBuilder buf, int resId) {
        appendLowercaseAfterComma(buf, context.getString(resId));
    }

    private void appendLowercaseAfterComma(StringBuilder buf, String s) {
        // Lowercased with the device locale, so the labels read naturally in the middle of the
        // sentence.
        Util.appendAfterComma(buf, s.toLowerCase(Locale.getDefault()));
    }

    /**
     * Returns null for REAL_ONLY and when neither approval flag is set. Otherwise the approaches
     * part and the landings part are joined through appendAfterDelimiter with " & ". The result is
     * wrapped in the string for REAL_AND_SIMS or for SIMS_ONLY; any other simulatorFilter value
     * also gives null.
     */
    public String getSimApprovalRequirementsDescription(Context context) {
        if (simulatorFilter == SIMULATOR_FILTER_REAL_ONLY) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        if ((simsIfApprovedForApproaches || simsIfApprovedForLandings)) {
            if (simsIfApprovedForApproaches) {
                buf.append(context.getString(R.string.sim_filter_desc_part_approaches));
            }
            if (simsIfApprovedForLandings) {
                Util.appendAfterDelimiter(buf,
                        context.getString(R.string.sim_filter_desc_part_landings), " & ");
            }
            if (simulatorFilter == SIMULATOR_FILTER_REAL_AND_SIMS) {
                return context.getString(R.string.sim_filter_part_approval_requirements_real_and_sims, buf);
            } else if (simulatorFilter == SIMULATOR_FILTER_SIMS_ONLY) {
                return context.getString(R.string.sim_filter_part_approval_requirements_sims_only, buf);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public boolean joinAircraftTable() {
        // Only the notes clause refers to the aircraft table.
        return notesSubstring != null;
    }

    public boolean joinAircraftModelsTable() {
        // The notes clause also searches aircraft_models.notes, so it needs this join as well.
        if (notesSubstring != null) {
            return true;
        } else {
            if (modelName != null ||
                    manufacturer != null ||
                    category != null ||
                    class_ != null ||
                    typeForRating != null ||
                    multiPilot ||
                    engineType != null ||
                    multiEngine ||
                    numberEngines > 0 ||
                    flaps ||
                    constantSpeedPropeller ||
                    retractableLandingGear ||
                    tailwheel ||
                    highPerformance ||
                    pressurized) {
                return true;
            }
        }
        // Any non-empty simulator selection names aircraft_models columns, so it needs the join
        // too. Under REAL_AND_SIMS with no approval flags the simulator selection is empty and no
        // join is needed.
        return !getSimulatorSelection().isEmpty();
    }

    @Override
    public FilterSelection getSelection(Context context) {
        FilterSelection select = new FilterSelection();
        if (ident != null) {
            select.and("flights.aircraft_ident=?", ident);
        }
        if (modelId != null) {
            select.and("flights.aircraft_type=?", modelId);
        }
        if (notesSubstring != null) {
            // The two notes tests are built as their own OR group and then ANDed as one unit, so
            // the OR does not spread to the other clauses.
            FilterSelection selectNotes = new FilterSelection();
            selectNotes.or("aircraft.notes LIKE ?",
                    "%" + notesSubstring + "%");
            selectNotes.or("aircraft_models.notes LIKE ?",
                    "%" + notesSubstring + "%");
            select.and(selectNotes);
        }
        if (modelName != null) {
            select.and("aircraft_models.model_name=?",
                    modelName);
        }
        if (manufacturer != null) {
            select.and("aircraft_models.manufacturer=?",
                    manufacturer);
        }
        if (category != null) {
            select.and("aircraft_models.category=?",
                    category);
        }
        if (class_ != null) {
            select.and("aircraft_models.class=?",
                    class_);
        }
        if (typeForRating != null) {
            select.and("aircraft_models.type_for_rating=?",
                    typeForRating);
        }
        if (multiPilot) {
            select.and("aircraft_models.multi_pilot=1");
        }
        if (engineType != null) {
            // "Turbine" stands for the four turbine engine names listed here. For example, a
            // filter of "Turbine" also matches models stored as "Jet".
            if (engineType.equals("Turbine")) {
                select.and("aircraft_models.engine_type" +
                                " IN (?,?,?,?)",
                        "Turbine", "Jet", "Turboprop", "Turboshaft");
            } else {
                select.and("aircraft_models.engine_type=?",
                        engineType);
            }
        }
        if (multiEngine) {
            select.and("aircraft_models.multi_engine=1");
        }
        if (numberEngines > 0) {
            // Bind arguments are strings here, so the count is converted to text.
            select.and("aircraft_models.number_engines=?",
                    String.valueOf(numberEngines));
        }
        if (flaps) {
            select.and("aircraft_models.flaps=1");
        }
        if (constantSpeedPropeller) {
            select.and("aircraft_models.constant_speed_propeller=1");
        }
        if (retractableLandingGear) {
            select.and("aircraft_models.retractable_landing_gear=1");
        }
        if (tailwheel) {
            select.and("aircraft_models.tailwheel=1");
        }
        if (highPerformance) {
            select.and("aircraft_models.high_performance=1");
        }
        if (pressurized) {
            select.and("aircraft_models.pressurized=1");
        }
        FilterSelection simSelect = getSimulatorSelection();
        if (!simSelect.isEmpty()) {
            select.and(simSelect);
        }
        return select;
    }

    /**
     * Cases: REAL_ONLY returns the real-aircraft test. REAL_AND_SIMS with an approval flag gives
     * real aircraft OR approved simulators, and without one it gives an empty selection. SIMS_ONLY
     * with no type or approval flag gives a simulator model OR a flight marked simulator.
     * Otherwise it requires a simulator model AND the type AND the approvals, so the flight's own
     * simulator flag is not enough.
     */
    public FilterSelection getSimulatorSelection() {
        FilterSelection simSelect = new FilterSelection();
        FilterSelection simulatorApprovedSelect = new FilterSelection();
        if (simsIfApprovedForApproaches) {
            simulatorApprovedSelect.and("aircraft_models.simulator_approved_for_approaches IS 1");
        }
        if (simsIfApprovedForLandings) {
            simulatorApprovedSelect.and("aircraft_models.simulator_approved_for_landings IS 1");
        }
        FilterSelection realSelect = new FilterSelection();
        // In SQLite, IS NOT 1 is also true when the column is NULL, so models with no simulator
        // value count as real aircraft.
        realSelect.and("aircraft_models.simulator IS NOT 1");
        realSelect.and("flights.simulator!=1");
        if (simulatorFilter == SIMULATOR_FILTER_REAL_ONLY) {
            return realSelect;
        } else if (simulatorFilter == SIMULATOR_FILTER_REAL_AND_SIMS) {
            if (simsIfApprovedForApproaches || simsIfApprovedForLandings) {
                simSelect.or(realSelect);
                simSelect.or(simulatorApprovedSelect);
            }
        } else if (simulatorFilter == SIMULATOR_FILTER_SIMS_ONLY) {
            FilterSelection sim = new FilterSelection();
            sim.append("aircraft_models.simulator IS 1");
            if (simulatorType != null || simsIfApprovedForApproaches || simsIfApprovedForLandings) {
                if (simulatorType != null) {
                    simSelect.and("aircraft_models.simulator_type=?", simulatorType);
                }
                simSelect.and(sim);
                simSelect.and(simulatorApprovedSelect);
            } else {
                simSelect.or(sim);
                simSelect.or("flights.simulator=1");
            }
        }
        return simSelect;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_IDENT, ident);
        json.put(JSON_MODEL_ID, modelId);
        json.put(JSON_NOTES_SUBSTRING, notesSubstring);
        json.put(JSON_MODEL_NAME, modelName);
        json.put(JSON_MANUFACTURER, manufacturer);
        json.put(JSON_CATEGORY, category);
        json.put(JSON_CLASS, class_);
        json.put(JSON_TYPE_FOR_RATING, typeForRating);
        if (multiPilot) {
            json.put(JSON_MULTI_PILOT, true);
        }
        json.put(JSON_ENGINE_TYPE, engineType);
        if (multiEngine) {
            json.put(JSON_MULTI_ENGINE, true);
        }
        if (numberEngines > 0) {
            json.put(JSON_NUMBER_ENGINES, numberEngines);
        }
        if (flaps) {
            json.put(JSON_FLAPS, true);
        }
        if (constantSpeedPropeller) {
            json.put(JSON_CONSTANT_SPEED_PROPELLER, true);
        }
        if (retractableLandingGear) {
            json.put(JSON_RETRACTABLE_LANDING_GEAR, true);
        }
        if (tailwheel) {
            json.put(JSON_TAILWHEEL, true);
        }
        if (highPerformance) {
            json.put(JSON_HIGH_PERFORMANCE, true);
        }
        if (pressurized) {
            json.put(JSON_PRESSURIZED, true);
        }
        // 0 is SIMULATOR_FILTER_REAL_AND_SIMS, the value createFromJson leaves when the key is
        // missing.
        if (simulatorFilter != 0) {
            json.put(JSON_SIMULATORS, simulatorFilter);
        }
        json.put(JSON_SIMULATOR_TYPE, simulatorType);
        if (simsIfApprovedForApproaches) {
            json.put(JSON_SIMS_IF_APPROVED_FOR_APPROACHES, true);
        }
        if (simsIfApprovedForLandings) {
            json.put(JSON_SIMS_IF_APPROVED_FOR_LANDINGS, true);
        }
        return json;
    }
}
