/*
 * Maps one aircraft model row between a Cursor, ContentValues and a Protos.AircraftModel, in the
 * same three ways as Aircraft but over twenty-two columns of its own. Flag columns hold integers
 * that the code reads as true when non-zero, and the proto carries them as booleans. The INDEX
 * constants fix each column's cursor position, so the cursor must list the columns in the order of
 * Columns.ALL. CONVERTER handles sync and list loading; the instance populateContentValues writes
 * the edited fields for a local save.
 */
package com.obbevio.logbook;

import android.content.ContentValues;
import android.database.Cursor;

import com.obbevio.logbook.files.EntityFiles;
import com.obbevio.logbook.sync.Protos;
import com.obbevio.logbook.util.Util;

import org.json.JSONException;

import java.util.List;

/**
 * A kind of aircraft (or simulator), by its model id: its category, class and the properties that
 * the logbook's totals and currencies count.
 */
public class AircraftModel extends LogbookEntity {
    public static final String TABLE = "aircraft_models";

    public static class Columns implements LogbookEntity.Columns {
        public static final String MODEL_ID = "model_id";
        public static final String MANUFACTURER = "manufacturer";
        public static final String MODEL_NAME = "model_name";
        public static final String CATEGORY = "category";
        public static final String CLASS = "class";
        public static final String TYPE_FOR_RATING = "type_for_rating";
        public static final String MULTI_PILOT = "multi_pilot";
        public static final String ENGINE_TYPE = "engine_type";
        public static final String MULTI_ENGINE = "multi_engine";
        public static final String NUMBER_ENGINES = "number_engines";
        public static final String FLAPS = "flaps";
        public static final String CONSTANT_SPEED_PROPELLER = "constant_speed_propeller";
        public static final String RETRACTABLE_LANDING_GEAR = "retractable_landing_gear";
        public static final String TAILWHEEL = "tailwheel";
        public static final String HIGH_PERFORMANCE = "high_performance";
        public static final String PRESSURIZED = "pressurized";
        public static final String SIMULATOR = "simulator";
        public static final String SIMULATOR_TYPE = "simulator_type";
        public static final String SIMULATOR_APPROVED_FOR_APPROACHES = "simulator_approved_for_approaches";
        public static final String SIMULATOR_APPROVED_FOR_LANDINGS = "simulator_approved_for_landings";
        public static final String NOTES = "notes";
        public static final String PHOTOS = "photos";

        /**
         * When ALL is the query projection, this order fixes each column's cursor position, so it
         * must match the order of the INDEX constants below.
         */
        public static final String[] ALL = addColumns(MODEL_ID, MANUFACTURER, MODEL_NAME, CATEGORY,
                CLASS, TYPE_FOR_RATING, MULTI_PILOT, ENGINE_TYPE, MULTI_ENGINE, NUMBER_ENGINES,
                FLAPS, CONSTANT_SPEED_PROPELLER, RETRACTABLE_LANDING_GEAR, TAILWHEEL,
                HIGH_PERFORMANCE, PRESSURIZED, SIMULATOR, SIMULATOR_TYPE,
                SIMULATOR_APPROVED_FOR_APPROACHES, SIMULATOR_APPROVED_FOR_LANDINGS, NOTES, PHOTOS);
    }

    /**
     * Starts at 4, leaving cursor positions 0 to 3 before this class's columns; it must stay
     * declared above the INDEX fields because static initializers run in order. INDEX_MODEL_ID is
     * 4, so INDEX_PHOTOS ends at 25.
     */
    private static int sIndex = 4;
    private static final int INDEX_MODEL_ID = sIndex++;
    private static final int INDEX_MANUFACTURER = sIndex++;
    private static final int INDEX_MODEL_NAME = sIndex++;
    private static final int INDEX_CATEGORY = sIndex++;
    private static final int INDEX_CLASS = sIndex++;
    private static final int INDEX_TYPE_FOR_RATING = sIndex++;
    private static final int INDEX_MULTI_PILOT = sIndex++;
    private static final int INDEX_ENGINE_TYPE = sIndex++;
    private static final int INDEX_MULTI_ENGINE = sIndex++;
    private static final int INDEX_NUMBER_ENGINES = sIndex++;
    private static final int INDEX_FLAPS = sIndex++;
    private static final int INDEX_CONSTANT_SPEED_PROPELLER = sIndex++;
    private static final int INDEX_RETRACTABLE_LANDING_GEAR = sIndex++;
    private static final int INDEX_TAILWHEEL = sIndex++;
    private static final int INDEX_HIGH_PERFORMANCE = sIndex++;
    private static final int INDEX_PRESSURIZED = sIndex++;
    private static final int INDEX_SIMULATOR = sIndex++;
    private static final int INDEX_SIMULATOR_TYPE = sIndex++;
    private static final int INDEX_SIMULATOR_APPROVED_FOR_APPROACHES = sIndex++;
    private static final int INDEX_SIMULATOR_APPROVED_FOR_LANDINGS = sIndex++;
    private static final int INDEX_NOTES = sIndex++;
    private static final int INDEX_PHOTOS = sIndex++;

    public String modelId;
    public String manufacturer;
    public String modelName;
    public String category;
    /**
     * Named class_ because class is a Java keyword; it fills the column named class.
     */
    public String class_;
    public String typeForRating;
    /**
     * Each boolean field holds the non-zero test of its integer column, so any non-zero stored
     * value reads as true and is written back from the boolean.
     */
    public boolean multiPilot;
    public String engineType;
    public boolean multiEngine;
    /**
     * Kept apart from multiEngine: nothing here checks that the count and the flag agree.
     */
    public int numberEngines;
    public boolean flaps;
    public boolean constantSpeedPropeller;
    public boolean retractableLandingGear;
    public boolean tailwheel;
    public boolean highPerformance;
    public boolean pressurized;
    /**
     * Stored independently of the aircraft flags above, as are the three simulator fields after
     * it; nothing here clears them when simulator is false.
     */
    public boolean simulator;
    public String simulatorType;
    public boolean simulatorApprovedForApproaches;
    public boolean simulatorApprovedForLandings;
    public String notes;
    /**
     * Starts as an empty set; the cursor constructor replaces it only when the stored JSON parses.
     */
    public EntityFiles photos = new EntityFiles();

    public AircraftModel() {
    }

    public AircraftModel(Cursor c) {
        super(c);
        modelId = c.getString(INDEX_MODEL_ID);
        manufacturer = c.getString(INDEX_MANUFACTURER);
        modelName = c.getString(INDEX_MODEL_NAME);
        category = c.getString(INDEX_CATEGORY);
        class_ = c.getString(INDEX_CLASS);
        typeForRating = c.getString(INDEX_TYPE_FOR_RATING);
        // Flags are stored as integers and read as true when non-zero, so a stored 1 gives true
        // and 0 gives false.
        multiPilot = c.getInt(INDEX_MULTI_PILOT) != 0;
        engineType = c.getString(INDEX_ENGINE_TYPE);
        multiEngine = c.getInt(INDEX_MULTI_ENGINE) != 0;
        numberEngines = c.getInt(INDEX_NUMBER_ENGINES);
        flaps = c.getInt(INDEX_FLAPS) != 0;
        constantSpeedPropeller = c.getInt(INDEX_CONSTANT_SPEED_PROPELLER) != 0;
        retractableLandingGear = c.getInt(INDEX_RETRACTABLE_LANDING_GEAR) != 0;
        tailwheel = c.getInt(INDEX_TAILWHEEL) != 0;
        highPerformance = c.getInt(INDEX_HIGH_PERFORMANCE) != 0;
        pressurized = c.getInt(INDEX_PRESSURIZED) != 0;
        simulator = c.getInt(INDEX_SIMULATOR) != 0;
        simulatorType = c.getString(INDEX_SIMULATOR_TYPE);
        simulatorApprovedForApproaches = c.getInt(INDEX_SIMULATOR_APPROVED_FOR_APPROACHES) != 0;
        simulatorApprovedForLandings = c.getInt(INDEX_SIMULATOR_APPROVED_FOR_LANDINGS) != 0;
        notes = c.getString(INDEX_NOTES);
        try {
            // On unreadable JSON the warning is logged with the row id and photos stays empty, so
            // one bad column doesn't stop the model from loading.
            photos = new EntityFiles(c.getString(INDEX_PHOTOS));
        } catch (JSONException e) {
            Log.w("Aircraft model %d has unreadable photos", id);
        }
    }

    public static final MultiConverter<AircraftModel, Protos.AircraftModel> CONVERTER = new MultiConverter<AircraftModel, Protos.AircraftModel>() {
        @Override
        public void populateContentValues(Protos.AircraftModel p, ContentValues values) {
            populateMetadataContentValues(p.getMetadata(), values);
            // Every text column but model_id turns an empty proto string into SQL null, since a
            // proto string is never null; an empty model id is stored as an empty string.
            values.put(Columns.MODEL_ID, p.getModelId());
            values.put(Columns.MANUFACTURER, Util.emptyToNull(p.getManufacturer()));
            values.put(Columns.MODEL_NAME, Util.emptyToNull(p.getModelName()));
            values.put(Columns.CATEGORY, Util.emptyToNull(p.getCategory()));
            values.put(Columns.CLASS, Util.emptyToNull(p.getClass_()));
            values.put(Columns.TYPE_FOR_RATING, Util.emptyToNull(p.getTypeForRating()));
            // Booleans and the engine count pass through unchanged; ContentValues keeps them as
            // Boolean and Integer values.
            values.put(Columns.MULTI_PILOT, p.getMultiPilot());
            values.put(Columns.ENGINE_TYPE, Util.emptyToNull(p.getEngineType()));
            values.put(Columns.MULTI_ENGINE, p.getMultiEngine());
            values.put(Columns.NUMBER_ENGINES, p.getNumberEngines());
            values.put(Columns.FLAPS, p.getFlaps());
            values.put(Columns.CONSTANT_SPEED_PROPELLER, p.getConstantSpeedPropeller());
            values.put(Columns.RETRACTABLE_LANDING_GEAR, p.getRetractableLandingGear());
            values.put(Columns.TAILWHEEL, p.getTailwheel());
            values.put(Columns.HIGH_PERFORMANCE, p.getHighPerformance());
            values.put(Columns.PRESSURIZED, p.getPressurized());
            values.put(Columns.SIMULATOR, p.getSimulator());
            values.put(Columns.SIMULATOR_TYPE, Util.emptyToNull(p.getSimulatorType()));
            values.put(Columns.SIMULATOR_APPROVED_FOR_APPROACHES, p.getSimulatorApprovedForApproaches());
            values.put(Columns.SIMULATOR_APPROVED_FOR_LANDINGS, p.getSimulatorApprovedForLandings());
            values.put(Columns.NOTES, Util.emptyToNull(p.getNotes()));
            values.put(Columns.PHOTOS, Util.emptyToNull(p.getPhotos()));
        }

        @Override
        public Protos.AircraftModel toProto(Cursor c) {
            // Builds the proto straight from the cursor without a temporary AircraftModel, turning
            // null text columns into empty strings and non-zero flags into true. A null
            // manufacturer thus reaches the proto as an empty string and returns to the database
            // as null through populateContentValues above.
            return Protos.AircraftModel.newBuilder()
                    .setMetadata(buildMetadataProto(c))
                    .setModelId(Util.nullToEmpty(c.getString(INDEX_MODEL_ID)))
                    .setManufacturer(Util.nullToEmpty(c.getString(INDEX_MANUFACTURER)))
                    .setModelName(Util.nullToEmpty(c.getString(INDEX_MODEL_NAME)))
                    .setCategory(Util.nullToEmpty(c.getString(INDEX_CATEGORY)))
                    .setClass_(Util.nullToEmpty(c.getString(INDEX_CLASS)))
                    .setTypeForRating(Util.nullToEmpty(c.getString(INDEX_TYPE_FOR_RATING)))
                    .setMultiPilot(c.getInt(INDEX_MULTI_PILOT) != 0)
                    .setEngineType(Util.nullToEmpty(c.getString(INDEX_ENGINE_TYPE)))
                    .setMultiEngine(c.getInt(INDEX_MULTI_ENGINE) != 0)
                    .setNumberEngines(c.getInt(INDEX_NUMBER_ENGINES))
                    .setFlaps(c.getInt(INDEX_FLAPS) != 0)
                    .setConstantSpeedPropeller(c.getInt(INDEX_CONSTANT_SPEED_PROPELLER) != 0)
                    .setRetractableLandingGear(c.getInt(INDEX_RETRACTABLE_LANDING_GEAR) != 0)
                    .setTailwheel(c.getInt(INDEX_TAILWHEEL) != 0)
                    .setHighPerformance(c.getInt(INDEX_HIGH_PERFORMANCE) != 0)
                    .setPressurized(c.getInt(INDEX_PRESSURIZED) != 0)
                    .setSimulator(c.getInt(INDEX_SIMULATOR) != 0)
                    .setSimulatorType(Util.nullToEmpty(c.getString(INDEX_SIMULATOR_TYPE)))
                    .setSimulatorApprovedForApproaches(c.getInt(INDEX_SIMULATOR_APPROVED_FOR_APPROACHES) != 0)
                    .setSimulatorApprovedForLandings(c.getInt(INDEX_SIMULATOR_APPROVED_FOR_LANDINGS) != 0)
                    .setNotes(Util.nullToEmpty(c.getString(INDEX_NOTES)))
                    .setPhotos(Util.nullToEmpty(c.getString(INDEX_PHOTOS)))
                    .build();
        }

        @Override
        public AircraftModel toEntity(Cursor c) {
            // Used when listing: each row becomes a full entity through the cursor constructor,
            // photo parsing included.
            return new AircraftModel(c);
        }
    };

    /**
     * Reads one length-prefixed message per call from a stream; parseDelimitedFrom returns null
     * once the stream is at its end.
     */
    public static final ProtoParser<Protos.AircraftModel> PROTO_PARSER = Protos.AircraftModel::parseDelimitedFrom;

    /**
     * Delegates to the base class with this type's CONVERTER, which supplies toEntity for each
     * row.
     */
    public static List<AircraftModel> listFromAndClose(Cursor cursor) {
        return listFromAndClose(cursor, CONVERTER);
    }

    @Override
    public String getTable() {
        return TABLE;
    }

    @Override
    public void populateContentValues(ContentValues values) {
        // The superclass writes its columns first; then each field is written as it stands, nulls
        // included, with no empty-to-null step as in CONVERTER, so an empty manufacturer stays an
        // empty string.
        super.populateContentValues(values);
        values.put(Columns.MODEL_ID, modelId);
        values.put(Columns.MANUFACTURER, manufacturer);
        values.put(Columns.MODEL_NAME, modelName);
        values.put(Columns.CATEGORY, category);
        values.put(Columns.CLASS, class_);
        values.put(Columns.TYPE_FOR_RATING, typeForRating);
        values.put(Columns.MULTI_PILOT, multiPilot);
        values.put(Columns.ENGINE_TYPE, engineType);
        values.put(Columns.MULTI_ENGINE, multiEngine);
        values.put(Columns.NUMBER_ENGINES, numberEngines);
        values.put(Columns.FLAPS, flaps);
        values.put(Columns.CONSTANT_SPEED_PROPELLER, constantSpeedPropeller);
        values.put(Columns.RETRACTABLE_LANDING_GEAR, retractableLandingGear);
        values.put(Columns.TAILWHEEL, tailwheel);
        values.put(Columns.HIGH_PERFORMANCE, highPerformance);
        values.put(Columns.PRESSURIZED, pressurized);
        values.put(Columns.SIMULATOR, simulator);
        values.put(Columns.SIMULATOR_TYPE, simulatorType);
        values.put(Columns.SIMULATOR_APPROVED_FOR_APPROACHES, simulatorApprovedForApproaches);
        values.put(Columns.SIMULATOR_APPROVED_FOR_LANDINGS, simulatorApprovedForLandings);
        values.put(Columns.NOTES, notes);
        // Stores the photos in their JSON form, the same form the cursor constructor parses.
        values.put(Columns.PHOTOS, photos.getJson());
    }
}
