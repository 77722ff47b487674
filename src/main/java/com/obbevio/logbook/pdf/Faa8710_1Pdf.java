/*
 * Builds a totals-only PDF titled "FAA Form 8710-1: Record of Pilot Time", which sums a logbook
 * into one row per aircraft category or simulator type instead of listing flights. Each flight
 * passed to addFlightTotals is mapped to a category by getCategory and added into that category's
 * Totals in mCategoryTotals. The getDurationProperty and getIntegerProperty overrides supply the
 * per-flight values this export defines or changes: instrument actual plus simulated, XC time
 * filtered by landing distance, and night takeoffs and landings split by PIC and SIC. drawTotals
 * then paints one row for each entry of CATEGORIES, and finishPage adds dividers and the border.
 * finish turns the flights whose category or XC time could not be placed into warnings, and
 * initialize must run before any drawing because it creates every font the cells use.
 */
package com.obbevio.logbook.pdf;

import android.content.Context;
import android.text.TextUtils;

import com.obbevio.logbook.AircraftCategory;
import com.obbevio.logbook.AircraftCategoryClass;
import com.obbevio.logbook.AircraftClass;
import com.obbevio.logbook.AircraftModel;
import com.obbevio.logbook.Duration;
import com.obbevio.logbook.DurationTypes;
import com.obbevio.logbook.Flight;
import com.obbevio.logbook.FlightProperties;
import com.obbevio.logbook.Log;
import com.obbevio.logbook.PropertyType;
import com.obbevio.logbook.R;
import com.obbevio.logbook.Settings;
import com.obbevio.logbook.Totals;
import com.obbevio.logbook.util.Assert;
import com.obbevio.logbook.util.RouteCalculator;
import com.obbevio.logbook.util.Util;
import com.pdfjet.Box;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Line;
import com.pdfjet.PDF;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Export PDF in FAA Form 8710-1 format
 */
public class Faa8710_1Pdf extends AbstractPdf {
    /**
     * Switch for verbose logging through logv.
     */
    private static final boolean LOGV = false;
    /**
     * Tag prepended to every message written by logv.
     */
    private static final String LOGV_PREFIX = "8710-1";

    /**
     * Type id of the PdfWarning raised in addWarnings when at least one flight was left out
     * because getCategory returned null.
     */
    public static final int WARNING_TYPE_UNKNOWN_AIRCRAFT_CATEGORY = 1;

    /** Unknown xc_faa8710_1 and xc duration when filter for XC enabled */
    public static final int WARNING_TYPE_UNKNOWN_XC_DURATION = 2;

    /**
     * Marks int values that must be one of the CELL_POSITION_* constants. SOURCE retention means
     * it exists only for source checks and is absent from the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CellVerticalPosition {}
    /**
     * The cell takes the full row height. It is used for every column that is not a PIC or SIC
     * half.
     */
    private static final int CELL_POSITION_FILL = 0;
    /**
     * The cell takes the upper half of the row; PIC-type columns use it.
     */
    private static final int CELL_POSITION_TOP = 1;
    /**
     * The cell takes the lower half of the row, so a SIC-type column stacks under its PIC partner
     * at the same offset.
     */
    private static final int CELL_POSITION_BOTTOM = 2;

    /** Property name used internally for aircraft category */
    private static final String PROPERTY_AIRCRAFT_CATEGORY = "_aircraft_category";

    /**
     * Count properties totalled for the glider and lighter-than-air rows. formatTotal prints them
     * as plain integers, not durations.
     */
    private static final String PROPERTY_FLIGHTS_COUNT = "flightsCount";
    private static final String PROPERTY_AEROTOWS = "aerotows";
    private static final String PROPERTY_GROUND_LAUNCHES = "groundLaunches";
    private static final String PROPERTY_POWERED_LAUNCHES = "poweredLaunches";
    /**
     * Duration property names are computed in the static block, so unlike the literal names they
     * are not compile-time constants and cannot be switch case labels; getDurationProperty
     * compares them with equals instead.
     */
    private static final String PROPERTY_TOTAL_DURATION;
    private static final String PROPERTY_DUAL_RECEIVED;
    private static final String PROPERTY_SOLO;
    private static final String PROPERTY_PIC;
    private static final String PROPERTY_SIC;
    private static final String PROPERTY_CROSS_COUNTRY_DUAL_RECEIVED;
    private static final String PROPERTY_CROSS_COUNTRY_SOLO;
    private static final String PROPERTY_CROSS_COUNTRY_PIC;
    private static final String PROPERTY_CROSS_COUNTRY_SIC;
    private static final String PROPERTY_ALL_INSTRUMENT;
    private static final String PROPERTY_NIGHT_DUAL_RECEIVED;
    private static final String PROPERTY_NIGHT_PIC;
    private static final String PROPERTY_NIGHT_SIC;
    /**
     * Literal names like this one are compile-time constants, which lets shouldDrawProperty,
     * getPropertyType and formatTotal use them as switch labels.
     */
    private static final String PROPERTY_NIGHT_TAKEOFFS = "takeoffsNight";
    private static final String PROPERTY_NIGHT_LANDINGS = "landingsNight";
    // Sub-properties of night takeoffs/landings for PIC/SIC
    private static final String PROPERTY_NIGHT_TAKEOFFS_PIC = "_night_takeoffs_pic";
    /**
     * These sub-properties are counted by getIntegerProperty only when the flight's PIC or SIC
     * length equals its total length.
     */
    private static final String PROPERTY_NIGHT_TAKEOFFS_SIC = "_night_takeoffs_sic";
    private static final String PROPERTY_NIGHT_LANDINGS_PIC = "_night_landings_pic";
    private static final String PROPERTY_NIGHT_LANDINGS_SIC = "_night_landings_sic";
    /**
     * Per-class totals; each is built by categoryAndClassProperty from a category and class pair
     * in the static block.
     */
    private static final String PROPERTY_ASEL_TOTAL;
    private static final String PROPERTY_AMEL_TOTAL;
    private static final String PROPERTY_ASES_TOTAL;
    private static final String PROPERTY_AMES_TOTAL;
    private static final String PROPERTY_HELICOPTER_TOTAL;
    private static final String PROPERTY_GYROPLANE_TOTAL;
    private static final String PROPERTY_BALLOON_TOTAL;
    private static final String PROPERTY_AIRSHIP_TOTAL;

    /**
     * Row order of the totals table. A category's index here sets its row position and its display
     * name in CATEGORY_NAMES, so the two arrays must stay in step. The last three entries are
     * matched against aircraftModel.simulatorType, not against a category.
     */
    private static final String[] CATEGORIES;
    /**
     * Display names, parallel by index to CATEGORIES; getCategoryName reads the same index.
     */
    private static final String[] CATEGORY_NAMES;

    /**
     * Maps each CATEGORIES key to the properties that get a cell in its row. shouldDrawProperty
     * and isPropertyNeeded both read it, and any property missing from a category's array is left
     * as grey background in that row.
     */
    private static final Map<String, String[]> CATEGORY_PROPERTIES;

    /**
     * Column layout built once in the static block. Several columns take their horizontal position
     * from another column through setOffsetFrom, which lets two values share one table slot.
     */
    private static final PdfColumn AIRCRAFT_CATEGORY;
    private static final PdfColumn TOTAL;
    private static final PdfColumn DUAL_RECEIVED;
    private static final PdfColumn SOLO;
    private static final PdfColumn PIC;
    private static final PdfColumn SIC;
    private static final PdfColumn CROSS_COUNTRY_DUAL_RECEIVED;
    private static final PdfColumn CROSS_COUNTRY_SOLO;
    private static final PdfColumn CROSS_COUNTRY_PIC;
    private static final PdfColumn CROSS_COUNTRY_SIC;
    private static final PdfColumn INSTRUMENT;
    private static final PdfColumn NIGHT_DUAL_RECEIVED;
    private static final PdfColumn NIGHT_TAKEOFFS;
    private static final PdfColumn NIGHT_LANDINGS;
    private static final PdfColumn NIGHT_PIC;
    private static final PdfColumn NIGHT_SIC;
    private static final PdfColumn NIGHT_TAKEOFFS_PIC;
    private static final PdfColumn NIGHT_LANDINGS_PIC;
    private static final PdfColumn NIGHT_TAKEOFFS_SIC;
    private static final PdfColumn NIGHT_LANDINGS_SIC;
    private static final PdfColumn ASEL_TOTAL;
    private static final PdfColumn AMEL_TOTAL;
    private static final PdfColumn ASES_TOTAL;
    private static final PdfColumn AMES_TOTAL;
    private static final PdfColumn HELICOPTER_TOTAL;
    private static final PdfColumn GYROPLANE_TOTAL;
    private static final PdfColumn BALLOON_TOTAL;
    private static final PdfColumn AIRSHIP_TOTAL;
    private static final PdfColumn FLIGHTS_COUNT;
    private static final PdfColumn AEROTOWS;
    private static final PdfColumn GROUND_LAUNCHES;
    private static final PdfColumn POWERED_LAUNCHES;

    /**
     * The fonts are created in initialize and stay null until then. The label fonts are for
     * headers and in-cell labels, and the total fonts for the summed values.
     */
    private Font mLabelFont;
    private Font mLabelSmallFont;
    private Font mTotalFont;
    private Font mTotalSmallFont;

    /**
     * Summed totals keyed by category or simulator type. getCategoryTotals creates an entry
     * lazily, so a category with no flights still gets an empty Totals when its row is drawn.
     */
    private final Map<String, Totals> mCategoryTotals = new HashMap<>();

    /** Calculates landing distance from origin to filter XC flights */
    private final RouteCalculator mRouteCalculator = new RouteCalculator();

    /**
     * Flights with unknown aircraft category because the flight is missing aircraft, aircraft has no
     * category, or the aircraft category is not supported by 8710-1.
     */
    private final List<Long> mFlightsWithUnknownAircraftCategory = new ArrayList<>();

    /**
     * Flights with unknown xc_faa8710_1 or XC time when filtering for XC is enabled and XC can't be
     * determined from the route.
     */
    private final List<Long> mFlightsWithUnknownXcDuration = new ArrayList<>();

    /**
     * Inset of the small label from the top-left corner of a labelled cell in drawCellLabel.
     */
    private static final float CELL_LABEL_TOP_MARGIN = 2;
    private static final float CELL_LABEL_LEFT_MARGIN = 2;
    /**
     * Padding inside total cells; styleTotalCell applies all four, and styleCategoryNameCell
     * reuses the left and right ones.
     */
    protected static final float TOTAL_CELL_TOP_MARGIN = 3;
    protected static final float TOTAL_CELL_RIGHT_MARGIN = 3;
    protected static final float TOTAL_CELL_BOTTOM_MARGIN = 3;
    protected static final float TOTAL_CELL_LEFT_MARGIN = 3;

    /**
     * 7 pt headers and labels and 5.5 pt labels for narrow cells. Totals use 8 pt and fall back to
     * 7 pt, since TOTAL_SMALL_FONT_SIZE equals LABEL_FONT_SIZE, when isCellWideEnough rejects the
     * text.
     */
    private static final float LABEL_FONT_SIZE = 7;
    private static final float LABEL_SMALL_FONT_SIZE = 5.5f;
    private static final float TOTAL_FONT_SIZE = 8;
    private static final float TOTAL_SMALL_FONT_SIZE = LABEL_FONT_SIZE;

    /**
     * Height of one category row. It is returned as the entry row height, so a PIC/SIC half cell
     * is 20 high, and row i starts 40 * i below the header.
     */
    private static final float TOTALS_ROW_HEIGHT = 40;

    /**
     * Height of each of the three header rows, so the column groups with row span 3 cover 54.
     */
    private static final float HEADER_ROW_HEIGHT = 18;

    private static final int NUM_HEADER_ROWS = 3;

    /**
     * Landing distance thresholds per category used by calculateIsXcFlight; the comparison is
     * strict, so a value equal to the threshold does not count.
     */
    private static final double XC_REQUIRED_LANDING_DISTANCE_FROM_ORIGIN = 50;
    private static final double XC_REQUIRED_LANDING_DISTANCE_FROM_ORIGIN_ROTORCRAFT = 25;
    private static final double XC_REQUIRED_LANDING_DISTANCE_FROM_ORIGIN_POWERED_LIFT = 15;

    /**
     * Narrow width for the four count columns. The whole "Number of" group is 4 * 23 = 92 wide,
     * which is why styleColumnHeaderCell gives those headers the small font.
     */
    private static final float GLIDER_COUNT_COLUMN_WIDTH = 23;
    private static final float AIRCRAFT_CATEGORY_COLUMN_WIDTH = 40;
    /**
     * Class total columns are 36 wide, so a pair spans 72. That matches the 40 * 1.8 = 72 width of
     * the rotorcraft and lighter-than-air class columns placed over them.
     */
    private static final float AIRCRAFT_CLASS_TOTAL_COLUMN_WIDTH = 36;
    private static final float DURATION_COLUMN_WIDTH = 40;

    static {
        // The property names must be assigned before CATEGORY_PROPERTIES and the columns below,
        // since those copy the names when they are built.
        PROPERTY_TOTAL_DURATION = FlightProperties.getDurationProperty("_total");
        PROPERTY_DUAL_RECEIVED = FlightProperties.getDurationProperty("dualrec");
        PROPERTY_SOLO = FlightProperties.getDurationProperty("solo");
        PROPERTY_PIC = FlightProperties.getDurationProperty("pic");
        PROPERTY_SIC = FlightProperties.getDurationProperty("sic");
        // Each XC combination pairs xc_faa8710_1 with a role; getDurationProperty spots these
        // through isXcCombinationDurationProperty and routes them to getXcDurationProperty.
        PROPERTY_CROSS_COUNTRY_DUAL_RECEIVED = FlightProperties.getDurationProperty(
                DurationTypes.getCombinationType("xc_faa8710_1", "dualrec"));
        PROPERTY_CROSS_COUNTRY_SOLO = FlightProperties.getDurationProperty(
                DurationTypes.getCombinationType("xc_faa8710_1", "solo"));
        PROPERTY_CROSS_COUNTRY_PIC = FlightProperties.getDurationProperty(
                DurationTypes.getCombinationType("xc_faa8710_1", "pic"));
        PROPERTY_CROSS_COUNTRY_SIC = FlightProperties.getDurationProperty(
                DurationTypes.getCombinationType("xc_faa8710_1", "sic"));
        // A property name that getDurationProperty computes itself as inst plus siminst.
        PROPERTY_ALL_INSTRUMENT = FlightProperties.getDurationProperty("_all_instrument");
        PROPERTY_NIGHT_DUAL_RECEIVED = FlightProperties.getDurationProperty(
                DurationTypes.getCombinationType("night", "dualrec"));
        PROPERTY_NIGHT_PIC = FlightProperties.getDurationProperty(
                DurationTypes.getCombinationType("night", "pic"));
        PROPERTY_NIGHT_SIC = FlightProperties.getDurationProperty(
                DurationTypes.getCombinationType("night", "sic"));
        // Class totals exist only for the classes listed here. Each category's array in
        // CATEGORY_PROPERTIES names the ones its row shows: four for airplanes, two for rotorcraft
        // and two for lighter-than-air.
        PROPERTY_ASEL_TOTAL = categoryAndClassProperty(
                new AircraftCategoryClass(AircraftCategory.AIRPLANE, AircraftClass.ASEL));
        PROPERTY_AMEL_TOTAL = categoryAndClassProperty(
                new AircraftCategoryClass(AircraftCategory.AIRPLANE, AircraftClass.AMEL));
        PROPERTY_ASES_TOTAL = categoryAndClassProperty(
                new AircraftCategoryClass(AircraftCategory.AIRPLANE, AircraftClass.ASES));
        PROPERTY_AMES_TOTAL = categoryAndClassProperty(
                new AircraftCategoryClass(AircraftCategory.AIRPLANE, AircraftClass.AMES));
        PROPERTY_HELICOPTER_TOTAL = categoryAndClassProperty(
                new AircraftCategoryClass(AircraftCategory.ROTORCRAFT, AircraftClass.HELICOPTER));
        PROPERTY_GYROPLANE_TOTAL = categoryAndClassProperty(
                new AircraftCategoryClass(AircraftCategory.ROTORCRAFT, AircraftClass.GYROPLANE));
        PROPERTY_BALLOON_TOTAL = categoryAndClassProperty(
                new AircraftCategoryClass(AircraftCategory.LIGHTER_THAN_AIR, AircraftClass.BALLOON));
        PROPERTY_AIRSHIP_TOTAL = categoryAndClassProperty(
                new AircraftCategoryClass(AircraftCategory.LIGHTER_THAN_AIR, AircraftClass.AIRSHIP));

        // Three simulator keys follow the five aircraft categories. Their rows collect sessions
        // that getCategory assigns by simulatorType.
        CATEGORIES = new String[] {
                AircraftCategory.AIRPLANE.getRawValue(),
                AircraftCategory.ROTORCRAFT.getRawValue(),
                AircraftCategory.POWERED_LIFT.getRawValue(),
                AircraftCategory.GLIDER.getRawValue(),
                AircraftCategory.LIGHTER_THAN_AIR.getRawValue(),
                "FFS",
                "FTD",
                "ATD"};
        CATEGORY_NAMES = new String[] {
                "Airplanes",
                "Rotorcraft",
                "Powered Lift",
                "Gliders",
                "Lighter Than Air",
                "FFS",
                "FTD",
                "ATD"};

        // Per-category cell lists follow. A property left out of a list is not drawn in that row
        // and is not needed for that category's flights in isPropertyNeededForEntryType.
        CATEGORY_PROPERTIES = new HashMap<>();

        CATEGORY_PROPERTIES.put(AircraftCategory.AIRPLANE.getRawValue(), new String[] {
                PROPERTY_TOTAL_DURATION,
                PROPERTY_DUAL_RECEIVED,
                PROPERTY_SOLO,
                PROPERTY_PIC,
                PROPERTY_SIC,
                PROPERTY_CROSS_COUNTRY_DUAL_RECEIVED,
                PROPERTY_CROSS_COUNTRY_SOLO,
                PROPERTY_CROSS_COUNTRY_PIC,
                PROPERTY_CROSS_COUNTRY_SIC,
                PROPERTY_ALL_INSTRUMENT,
                PROPERTY_NIGHT_DUAL_RECEIVED,
                PROPERTY_NIGHT_TAKEOFFS,
                PROPERTY_NIGHT_LANDINGS,
                PROPERTY_NIGHT_PIC,
                PROPERTY_NIGHT_SIC,
                PROPERTY_NIGHT_TAKEOFFS_PIC,
                PROPERTY_NIGHT_LANDINGS_PIC,
                PROPERTY_NIGHT_TAKEOFFS_SIC,
                PROPERTY_NIGHT_LANDINGS_SIC,
                PROPERTY_ASEL_TOTAL,
                PROPERTY_AMEL_TOTAL,
                PROPERTY_ASES_TOTAL,
                PROPERTY_AMES_TOTAL});
        CATEGORY_PROPERTIES.put(AircraftCategory.ROTORCRAFT.getRawValue(), new String[] {
                PROPERTY_TOTAL_DURATION,
                PROPERTY_DUAL_RECEIVED,
                PROPERTY_SOLO,
                PROPERTY_PIC,
                PROPERTY_SIC,
                PROPERTY_CROSS_COUNTRY_DUAL_RECEIVED,
                PROPERTY_CROSS_COUNTRY_SOLO,
                PROPERTY_CROSS_COUNTRY_PIC,
                PROPERTY_CROSS_COUNTRY_SIC,
                PROPERTY_ALL_INSTRUMENT,
                PROPERTY_NIGHT_DUAL_RECEIVED,
                PROPERTY_NIGHT_TAKEOFFS,
                PROPERTY_NIGHT_LANDINGS,
                PROPERTY_NIGHT_PIC,
                PROPERTY_NIGHT_SIC,
                PROPERTY_NIGHT_TAKEOFFS_PIC,
                PROPERTY_NIGHT_LANDINGS_PIC,
                PROPERTY_NIGHT_TAKEOFFS_SIC,
                PROPERTY_NIGHT_LANDINGS_SIC,
                PROPERTY_HELICOPTER_TOTAL,
                PROPERTY_GYROPLANE_TOTAL});

        CATEGORY_PROPERTIES.put(AircraftCategory.POWERED_LIFT.getRawValue(), new String[] {
                PROPERTY_TOTAL_DURATION,
                PROPERTY_DUAL_RECEIVED,
                PROPERTY_SOLO,
                PROPERTY_PIC,
                PROPERTY_SIC,
                PROPERTY_CROSS_COUNTRY_DUAL_RECEIVED,
                PROPERTY_CROSS_COUNTRY_SOLO,
                PROPERTY_CROSS_COUNTRY_PIC,
                PROPERTY_CROSS_COUNTRY_SIC,
                PROPERTY_ALL_INSTRUMENT,
                PROPERTY_NIGHT_DUAL_RECEIVED,
                PROPERTY_NIGHT_TAKEOFFS,
                PROPERTY_NIGHT_LANDINGS,
                PROPERTY_NIGHT_PIC,
                PROPERTY_NIGHT_SIC,
                PROPERTY_NIGHT_TAKEOFFS_PIC,
                PROPERTY_NIGHT_LANDINGS_PIC,
                PROPERTY_NIGHT_TAKEOFFS_SIC,
                PROPERTY_NIGHT_LANDINGS_SIC});

        // Glider rows list only the XC dual received and solo columns among the XC columns, and no
        // night or class columns. They add the four launch and flight count columns instead.
        CATEGORY_PROPERTIES.put(AircraftCategory.GLIDER.getRawValue(), new String[] {
                PROPERTY_TOTAL_DURATION,
                PROPERTY_DUAL_RECEIVED,
                PROPERTY_SOLO,
                PROPERTY_PIC,
                PROPERTY_SIC,
                PROPERTY_CROSS_COUNTRY_DUAL_RECEIVED,
                PROPERTY_CROSS_COUNTRY_SOLO,
                PROPERTY_ALL_INSTRUMENT,
                PROPERTY_FLIGHTS_COUNT,
                PROPERTY_AEROTOWS,
                PROPERTY_GROUND_LAUNCHES,
                PROPERTY_POWERED_LAUNCHES});
        CATEGORY_PROPERTIES.put(AircraftCategory.LIGHTER_THAN_AIR.getRawValue(), new String[] {
                PROPERTY_TOTAL_DURATION,
                PROPERTY_DUAL_RECEIVED,
                PROPERTY_SOLO,
                PROPERTY_PIC,
                PROPERTY_SIC,
                PROPERTY_CROSS_COUNTRY_DUAL_RECEIVED,
                PROPERTY_CROSS_COUNTRY_SOLO,
                PROPERTY_CROSS_COUNTRY_PIC,
                PROPERTY_CROSS_COUNTRY_SIC,
                PROPERTY_ALL_INSTRUMENT,
                PROPERTY_NIGHT_DUAL_RECEIVED,
                PROPERTY_NIGHT_TAKEOFFS,
                PROPERTY_NIGHT_LANDINGS,
                PROPERTY_NIGHT_PIC,
                PROPERTY_NIGHT_SIC,
                PROPERTY_NIGHT_TAKEOFFS_PIC,
                PROPERTY_NIGHT_LANDINGS_PIC,
                PROPERTY_NIGHT_TAKEOFFS_SIC,
                PROPERTY_NIGHT_LANDINGS_SIC,
                PROPERTY_BALLOON_TOTAL,
                PROPERTY_AIRSHIP_TOTAL,
                PROPERTY_FLIGHTS_COUNT,
                PROPERTY_AEROTOWS,
                PROPERTY_GROUND_LAUNCHES,
                PROPERTY_POWERED_LAUNCHES});
        // Simulator keys list no solo, PIC, SIC or XC durations. FFS keeps the night counts, FTD
        // only night durations, and ATD only total, dual received and instrument.
        CATEGORY_PROPERTIES.put("FFS", new String[] {
                PROPERTY_TOTAL_DURATION,
                PROPERTY_DUAL_RECEIVED,
                PROPERTY_ALL_INSTRUMENT,
                PROPERTY_NIGHT_DUAL_RECEIVED,
                PROPERTY_NIGHT_TAKEOFFS,
                PROPERTY_NIGHT_LANDINGS,
                PROPERTY_NIGHT_PIC,
                PROPERTY_NIGHT_SIC,
                PROPERTY_NIGHT_TAKEOFFS_PIC,
                PROPERTY_NIGHT_LANDINGS_PIC,
                PROPERTY_NIGHT_TAKEOFFS_SIC,
                PROPERTY_NIGHT_LANDINGS_SIC});
        CATEGORY_PROPERTIES.put("FTD", new String[] {
                PROPERTY_TOTAL_DURATION,
                PROPERTY_DUAL_RECEIVED,
                PROPERTY_ALL_INSTRUMENT,
                PROPERTY_NIGHT_DUAL_RECEIVED,
                PROPERTY_NIGHT_PIC,
                PROPERTY_NIGHT_SIC});
        CATEGORY_PROPERTIES.put("ATD", new String[] {
                PROPERTY_TOTAL_DURATION,
                PROPERTY_DUAL_RECEIVED,
                PROPERTY_ALL_INSTRUMENT});

        // This is the first column, holding the category name; drawCategoryTotalsRow draws it
        // separately rather than through the property loop.
        AIRCRAFT_CATEGORY = PdfColumn.build(PROPERTY_AIRCRAFT_CATEGORY)
                .setHeaderText("Aircraft\nCategory")
                .setWidth(AIRCRAFT_CATEGORY_COLUMN_WIDTH)
                .build();
        TOTAL = PdfColumn.build(PROPERTY_TOTAL_DURATION)
                .setHeaderText("Total")
                .setWidth(DURATION_COLUMN_WIDTH)
                .build();
        DUAL_RECEIVED = PdfColumn.build(PROPERTY_DUAL_RECEIVED)
                .setHeaderText("Instruction\nReceived")
                .setWidth(DURATION_COLUMN_WIDTH)
                .build();
        SOLO = PdfColumn.build(PROPERTY_SOLO)
                .setHeaderText("Solo")
                .setWidth(DURATION_COLUMN_WIDTH)
                .build();
        PIC = PdfColumn.build(PROPERTY_PIC)
                .setHeaderText("PIC")
                .setWidth(DURATION_COLUMN_WIDTH)
                .build();
        // Built after PIC because setOffsetFrom needs the built PIC column. It shares PIC's slot
        // and is drawn in the lower half of the cell, per getCellVerticalPosition.
        SIC = PdfColumn.build(PROPERTY_SIC)
                .setHeaderText("SIC")
                .setWidth(DURATION_COLUMN_WIDTH)
                .setOffsetFrom(PIC)
                .build();
        CROSS_COUNTRY_DUAL_RECEIVED = PdfColumn.build(PROPERTY_CROSS_COUNTRY_DUAL_RECEIVED)
                .setHeaderText("Cross\nCountry\nInstruction\nReceived")
                .setWidth(DURATION_COLUMN_WIDTH)
                .build();
        CROSS_COUNTRY_SOLO = PdfColumn.build(PROPERTY_CROSS_COUNTRY_SOLO)
                .setHeaderText("Cross\nCountry\nSolo")
                .setWidth(DURATION_COLUMN_WIDTH)
                .build();
        CROSS_COUNTRY_PIC = PdfColumn.build(PROPERTY_CROSS_COUNTRY_PIC)
                .setHeaderText("PIC")
                .setWidth(DURATION_COLUMN_WIDTH)
                .build();
        CROSS_COUNTRY_SIC = PdfColumn.build(PROPERTY_CROSS_COUNTRY_SIC)
                .setHeaderText("SIC")
                .setWidth(DURATION_COLUMN_WIDTH)
                .setOffsetFrom(CROSS_COUNTRY_PIC)
                .build();
        INSTRUMENT = PdfColumn.build(PROPERTY_ALL_INSTRUMENT)
                .setHeaderText("Instrument\nActual +\nSimulated")
                .setWidth(DURATION_COLUMN_WIDTH)
                .build();
        NIGHT_DUAL_RECEIVED = PdfColumn.build(PROPERTY_NIGHT_DUAL_RECEIVED)
                .setHeaderText("Night\nInstruction\nReceived")
                .setWidth(DURATION_COLUMN_WIDTH)
                .build();
        // The header text is empty because the "Night Takeoffs / Landings" group header labels the
        // slot, and landings, offset onto the same slot, get no cell of their own.
        NIGHT_TAKEOFFS = PdfColumn.build(PROPERTY_NIGHT_TAKEOFFS)
                .setHeaderText("")
                .setWidth(DURATION_COLUMN_WIDTH)
                .build();
        NIGHT_LANDINGS = PdfColumn.build(PROPERTY_NIGHT_LANDINGS)
                .setHeaderText("")
                .setWidth(DURATION_COLUMN_WIDTH)
                .setOffsetFrom(NIGHT_TAKEOFFS)
                .build();
        NIGHT_PIC = PdfColumn.build(PROPERTY_NIGHT_PIC)
                .setHeaderText("PIC")
                .setWidth(DURATION_COLUMN_WIDTH)
                .build();
        NIGHT_SIC = PdfColumn.build(PROPERTY_NIGHT_SIC)
                .setHeaderText("SIC")
                .setWidth(DURATION_COLUMN_WIDTH)
                .setOffsetFrom(NIGHT_PIC)
                .build();
        NIGHT_TAKEOFFS_PIC = PdfColumn.build(PROPERTY_NIGHT_TAKEOFFS_PIC)
                .setHeaderText("PIC")
                .setWidth(DURATION_COLUMN_WIDTH)
                .build();
        NIGHT_LANDINGS_PIC = PdfColumn.build(PROPERTY_NIGHT_LANDINGS_PIC)
                .setHeaderText("")
                .setWidth(DURATION_COLUMN_WIDTH)
                .setOffsetFrom(NIGHT_TAKEOFFS_PIC)
                .build();
        // Both SIC sub-columns sit at NIGHT_TAKEOFFS_PIC's offset. The takeoffs SIC cell becomes
        // the lower half of that slot, and the landings SIC value is folded into its "takeoffs /
        // landings" text.
        NIGHT_TAKEOFFS_SIC = PdfColumn.build(PROPERTY_NIGHT_TAKEOFFS_SIC)
                .setHeaderText("SIC")
                .setWidth(DURATION_COLUMN_WIDTH)
                .setOffsetFrom(NIGHT_TAKEOFFS_PIC)            // Same offset as night takeoffs PIC
                .build();
        NIGHT_LANDINGS_SIC = PdfColumn.build(PROPERTY_NIGHT_LANDINGS_SIC)
                .setHeaderText("")
                .setWidth(DURATION_COLUMN_WIDTH)
                .setOffsetFrom(NIGHT_TAKEOFFS_PIC)            // Same offset as night takeoffs PIC
                .build();
        ASEL_TOTAL = PdfColumn.build(PROPERTY_ASEL_TOTAL)
                .setHeaderText("SEL")
                .setWidth(AIRCRAFT_CLASS_TOTAL_COLUMN_WIDTH)
                .build();
        AMEL_TOTAL = PdfColumn.build(PROPERTY_AMEL_TOTAL)
                .setHeaderText("MEL")
                .setWidth(AIRCRAFT_CLASS_TOTAL_COLUMN_WIDTH)
                .build();
        ASES_TOTAL = PdfColumn.build(PROPERTY_ASES_TOTAL)
                .setHeaderText("SES")
                .setWidth(AIRCRAFT_CLASS_TOTAL_COLUMN_WIDTH)
                .build();
        AMES_TOTAL = PdfColumn.build(PROPERTY_AMES_TOTAL)
                .setHeaderText("MES")
                .setWidth(AIRCRAFT_CLASS_TOTAL_COLUMN_WIDTH)
                .build();
        // Offset from ASEL with width 72, so the Helicopter cell covers the SEL and MEL slots. No
        // category lists both airplane and rotorcraft classes, so in any row only one of the two
        // sets is drawn.
        HELICOPTER_TOTAL = PdfColumn.build(PROPERTY_HELICOPTER_TOTAL)
                .setHeaderText("Helicopter")
                .setWidth(DURATION_COLUMN_WIDTH * 1.8f)
                .setOffsetFrom(ASEL_TOTAL)
                .build();
        // Covers the SES and MES slots (offset from ASES, width 72), mirroring the Helicopter
        // column.
        GYROPLANE_TOTAL = PdfColumn.build(PROPERTY_GYROPLANE_TOTAL)
                .setHeaderText("Gyroplane")
                .setWidth(DURATION_COLUMN_WIDTH * 1.8f)
                .setOffsetFrom(ASES_TOTAL)
                .build();
        // The lighter-than-air classes reuse the same two 72-wide slots as the rotorcraft classes.
        BALLOON_TOTAL = PdfColumn.build(PROPERTY_BALLOON_TOTAL)
                .setHeaderText("Balloon")
                .setWidth(DURATION_COLUMN_WIDTH * 1.8f)
                .setOffsetFrom(ASEL_TOTAL)
                .build();
        AIRSHIP_TOTAL = PdfColumn.build(PROPERTY_AIRSHIP_TOTAL)
                .setHeaderText("Airship")
                .setWidth(DURATION_COLUMN_WIDTH * 1.8f)
                .setOffsetFrom(ASES_TOTAL)
                .build();

        FLIGHTS_COUNT = PdfColumn.build(PROPERTY_FLIGHTS_COUNT)
                .setHeaderText("Flights")
                .setWidth(GLIDER_COUNT_COLUMN_WIDTH)
                .build();
        AEROTOWS = PdfColumn.build(PROPERTY_AEROTOWS)
                .setHeaderText("Aero-\nTows")
                .setWidth(GLIDER_COUNT_COLUMN_WIDTH)
                .build();
        GROUND_LAUNCHES = PdfColumn.build(PROPERTY_GROUND_LAUNCHES)
                .setHeaderText("Ground\nLaunch")
                .setWidth(GLIDER_COUNT_COLUMN_WIDTH)
                .build();
        POWERED_LAUNCHES = PdfColumn.build(PROPERTY_POWERED_LAUNCHES)
                .setHeaderText("Power\nLaunch")
                .setWidth(GLIDER_COUNT_COLUMN_WIDTH)
                .build();
    }

    /**
     * Both page-layout choices come from the options handed to the base class.
     */
    protected Faa8710_1Pdf(Context context, PdfOptions options) {
        super(context, options);
    }

    /**
     * The page number is ignored, so every page gets the same column set.
     */
    @Override
    protected PdfColumn[] getColumns(int page) {
        return new PdfColumn[] {
                AIRCRAFT_CATEGORY, TOTAL, DUAL_RECEIVED, SOLO, PIC, SIC, CROSS_COUNTRY_DUAL_RECEIVED,
                CROSS_COUNTRY_SOLO, CROSS_COUNTRY_PIC, CROSS_COUNTRY_SIC, INSTRUMENT,
                NIGHT_DUAL_RECEIVED, NIGHT_TAKEOFFS, NIGHT_LANDINGS, NIGHT_PIC, NIGHT_SIC,
                NIGHT_TAKEOFFS_PIC, NIGHT_LANDINGS_PIC, NIGHT_TAKEOFFS_SIC, NIGHT_LANDINGS_SIC,
                ASEL_TOTAL, AMEL_TOTAL, ASES_TOTAL, AMES_TOTAL,
                HELICOPTER_TOTAL, GYROPLANE_TOTAL, BALLOON_TOTAL, AIRSHIP_TOTAL,
                FLIGHTS_COUNT, AEROTOWS, GROUND_LAUNCHES, POWERED_LAUNCHES};
    }

    /**
     * Every group spans three header rows except "Number of", which keeps the builder's default
     * span and leaves room below it for the narrow count headers.
     */
    @Override
    protected PdfColumnGroup[] getColumnGroups() {
        return new PdfColumnGroup[] {
                PdfColumnGroup.build("PIC\nand\nSIC")
                        .addColumn(PIC)
                        .addColumn(SIC)
                        .setRowSpan(3)
                        .build(),
                PdfColumnGroup.build("Cross\nCountry\nPIC / SIC")
                        .addColumn(CROSS_COUNTRY_PIC)
                        .addColumn(CROSS_COUNTRY_SIC)
                        .setRowSpan(3)
                        .build(),
                PdfColumnGroup.build("Night\nTakeoffs /\nLandings")
                        .addColumn(NIGHT_TAKEOFFS)
                        .addColumn(NIGHT_LANDINGS)
                        .setRowSpan(3)
                        .build(),
                PdfColumnGroup.build("Night\nPIC / SIC")
                        .addColumn(NIGHT_PIC)
                        .addColumn(NIGHT_SIC)
                        .setRowSpan(3)
                        .build(),
                PdfColumnGroup.build("Night\nTakeoffs /\nLandings\nPIC / SIC")
                        .addColumn(NIGHT_TAKEOFFS_PIC)
                        .addColumn(NIGHT_LANDINGS_PIC)
                        .addColumn(NIGHT_TAKEOFFS_SIC)
                        .addColumn(NIGHT_LANDINGS_SIC)
                        .setRowSpan(3)
                        .build(),
                PdfColumnGroup.build("Class Totals")
                        .addColumn(ASEL_TOTAL)
                        .addColumn(AMEL_TOTAL)
                        .addColumn(ASES_TOTAL)
                        .addColumn(AMES_TOTAL)
                        .addColumn(HELICOPTER_TOTAL)
                        .addColumn(GYROPLANE_TOTAL)
                        .addColumn(BALLOON_TOTAL)
                        .addColumn(AIRSHIP_TOTAL)
                        .setRowSpan(3)
                        .build(),
                PdfColumnGroup.build("Number of")
                        .addColumn(FLIGHTS_COUNT)
                        .addColumn(AEROTOWS)
                        .addColumn(GROUND_LAUNCHES)
                        .addColumn(POWERED_LAUNCHES)
                        .build()};
    }

    /**
     * Inside and outside margins are equal, so facing pages mirror.
     */
    @Override
    protected float getMarginOutside() {
        return getHorizontalMargin();
    }

    @Override
    protected float getMarginInside() {
        return getHorizontalMargin();
    }

    /**
     * A4 pages get 43 on each side and all other sizes get 18.
     */
    private float getHorizontalMargin() {
        return mOptions.pageSize == PdfOptions.PageSize.A4
                ? 43.0f
                : 18.0f;
    }

    @Override
    protected String getPageHeaderText() {
        return "FAA Form 8710-1: Record of Pilot Time";
    }

    @Override
    protected int getNumHeaderRows() {
        return NUM_HEADER_ROWS;
    }

    @Override
    protected float getHeaderRowHeight() {
        return HEADER_ROW_HEIGHT;
    }

    @Override
    protected float getEntryRowHeight() {
        return TOTALS_ROW_HEIGHT;
    }

    /**
     * One row per page, because flights are never drawn as rows (drawFlight is empty). The
     * category rows come from getNumTotalsRows.
     */
    @Override
    protected int getNumRowsPerPage() {
        return 1;
    }

    /**
     * The totals block starts directly below the header, with no flight rows in between.
     */
    @Override
    protected float getTableTotalsY() {
        return getTableY() + getTableHeaderHeight();
    }

    /**
     * One totals row for each entry of CATEGORIES, which keeps drawTableBackground, the row
     * separators and the border sized to the eight category rows.
     */
    @Override
    protected int getNumTotalsRows() {
        return CATEGORIES.length;
    }

    /**
     * Must run before any draw call, since every TextBox2 in this class takes one of these fonts.
     */
    @Override
    public void initialize(PDF doc) throws Exception {
        super.initialize(doc);

        mLabelFont = new Font(doc, CoreFont.HELVETICA);
        mLabelFont.setSize(LABEL_FONT_SIZE);

        mLabelSmallFont = new Font(doc, CoreFont.HELVETICA);
        mLabelSmallFont.setSize(LABEL_SMALL_FONT_SIZE);

        mTotalFont = new Font(doc, CoreFont.HELVETICA);
        mTotalFont.setSize(TOTAL_FONT_SIZE);

        mTotalSmallFont = new Font(doc, CoreFont.HELVETICA);
        mTotalSmallFont.setSize(TOTAL_SMALL_FONT_SIZE);
    }

    /**
     * Warnings are added only after the base class has finished, when both flight lists are
     * complete.
     */
    @Override
    protected void finish() {
        super.finish();

        addWarnings();
    }

    /**
     * Unboxes the flight ids for PdfWarning; addWarnings calls it only with a non-empty list.
     */
    private static long[] toLongArray(List<Long> list) {
        long[] longArray = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            longArray[i] = list.get(i);
        }
        return longArray;
    }

    /**
     * pageTotals is ignored. The flight is summed into its category's Totals instead, so the base
     * class accumulation happens per category.
     */
    @Override
    public void addFlightTotals(Flight flight, AircraftModel aircraftModel, Totals pageTotals,
                                Settings.DurationFormat durationFormat) {
        String category = getCategory(aircraftModel);
        if (category != null) {
            // Add to category totals
            super.addFlightTotals(flight, aircraftModel, getCategoryTotals(category), durationFormat);
        } else {
            // Flights without a usable category are not summed anywhere; their ids are kept for
            // the unknown category warning.
            mFlightsWithUnknownAircraftCategory.add(flight.id);
        }
    }

    /**
     * The page and carry-over totals are not drawn; the only content is the category rows.
     */
    @Override
    public void drawTotals(LogbookPage page, Totals pageTotals, Totals carryOverOneTotals,
                           Totals carryOverTwoTotals) throws Exception {
        // Table background
        drawTableBackground(page);

        // Category totals
        for (String category : CATEGORIES) {
            // Rows are drawn in CATEGORIES order, and drawCategoryTotalsRow finds each row's
            // position from that order.
            drawCategoryTotalsRow(page, category);
        }
    }

    /**
     * Grey fill behind the whole totals area. Cells are painted white on top later, so grey stays
     * visible only where a category has no cell for a property.
     */
    private void drawTableBackground(LogbookPage page) throws Exception {
        Box box = new Box();
        box.setLocation(getTableX(0), getTableTotalsY());
        box.setSize(getTableWidth(0), getTableTotalsHeight());
        box.setColor(0xd3d3d3);
        box.setFillShape(true);
        box.drawOn(page.def);
    }

    /**
     * Draws the name cell first and then one cell for each property the category needs. Each cell
     * gets, in order, a white box, an optional label and the value text, so later layers lie on
     * top of earlier ones.
     */
    private void drawCategoryTotalsRow(LogbookPage page, String category) throws Exception {
        final int categoryIndex = Util.findValueInArray(category, CATEGORIES);
        // getCategoryName indexes CATEGORY_NAMES with this index, so a category outside CATEGORIES
        // must fail here first.
        Assert.isTrue(categoryIndex >= 0);

        // Example: Gliders has index 3, so its row starts 3 * 40 = 120 below the top of the totals
        // area.
        final float rowTopY = getTableTotalsY() + categoryIndex * getEntryRowHeight();

        // Aircraft category (first column)
        String categoryName = getCategoryName(category);
        TextBox2 categoryCell = new TextBox2(mLabelFont);
        categoryCell.setLocation(getTableX(0) + AIRCRAFT_CATEGORY.offset, rowTopY);
        categoryCell.setSize(AIRCRAFT_CATEGORY.width, getEntryRowHeight());
        // The white box uses only the geometry set above, so it can be drawn before any text is
        // set.
        drawCellWhiteBox(page, categoryCell);
        categoryCell.setText(categoryName);
        styleCategoryNameCell(categoryCell);
        categoryCell.drawOn(page.def);

        // Fetching through getCategoryTotals means a category with no flights yields an empty
        // Totals rather than null.
        Totals categoryTotals = getCategoryTotals(category);

        // Totals
        TextBox2 totalCell = new TextBox2(mTotalFont);
        // A single TextBox2 is reused for every cell in the row. positionTotalCell and
        // styleTotalCell reset its geometry, font, alignment and wrap each time, so nothing
        // carries over from the previous cell.
        for (String property : getPropertiesToTotal()) {
            // Every property to be totalled must have a matching column, or the assertion fails.
            final PdfColumn column = Assert.notNull(findColumn(property));

            // Skip cells not necessary for category
            if (!shouldDrawProperty(property, category)) {
                continue;
            }

            // White box for all column cells
            positionTotalCell(totalCell, column, rowTopY);
            // Positioning comes first because the white box reads the cell's location and size.
            drawCellWhiteBox(page, totalCell);

            // Top/Bottom/Left labels for some cells
            if (hasCellLabel(column)) {
                drawCellLabel(page, totalCell, column);
            }

            // Total
            String totalText = formatTotal(property, categoryTotals);
            // An empty or null text leaves the cell as a white box with at most its label;
            // formatTakeoffsAndLandings returns null when both counts are zero.
            if (!TextUtils.isEmpty(totalText)) {
                styleTotalCell(totalCell, column, totalText);
                totalCell.setText(Util.nullToEmpty(totalText));
                totalCell.drawOn(page.def);
            }
        }
    }

    /**
     * Returns false for all three landings properties, whose counts appear in the matching
     * takeoffs cell. Every other property is drawn only when the category's CATEGORY_PROPERTIES
     * entry lists it.
     */
    private static boolean shouldDrawProperty(String property, String category) {
        switch (property) {
            case PROPERTY_NIGHT_LANDINGS:
            case PROPERTY_NIGHT_LANDINGS_PIC:
            case PROPERTY_NIGHT_LANDINGS_SIC:
                // Night landings are shown together with takeoffs as "Takeoffs / Landings"
                // so they get no cell of their own
                return false;
            default:
                return isPropertyNeeded(property, category);
        }
    }

    /**
     * Fills the cell white, then strokes a 0.5 wide black outline over the same rectangle.
     */
    private void drawCellWhiteBox(LogbookPage page, TextBox2 textBox2) throws Exception {
        page.def.setBrushColor(0xffffff);
        page.def.fillRect(textBox2.getX(), textBox2.getY(), textBox2.getWidth(), textBox2.getHeight());
        page.def.setPenColor(0x000000);
        page.def.setPenWidth(0.5f);
        page.def.drawRect(textBox2.getX(), textBox2.getY(), textBox2.getWidth(), textBox2.getHeight());
    }

    /**
     * Example with the 40 high row: a TOP column sits at rowTopY with height 20, a BOTTOM column
     * at rowTopY + 20 with height 20, and a FILL column at rowTopY with height 40.
     */
    private void positionTotalCell(TextBox2 textBox2, PdfColumn column, float rowTopY) {
        final int cellPosition = getCellVerticalPosition(column);

        final float cellTopY =
                cellPosition == CELL_POSITION_BOTTOM ? rowTopY + getEntryRowHeight() / 2 : rowTopY;
        final float cellHeight =
                cellPosition == CELL_POSITION_TOP || cellPosition == CELL_POSITION_BOTTOM
                        ? getEntryRowHeight() / 2 : getEntryRowHeight();
        textBox2.setLocation(getTableX(0) + column.offset, cellTopY);
        textBox2.setSize(column.width, cellHeight);
    }

    /**
     * Only the four PIC-type columns get the top half and the four SIC-type columns the bottom
     * half; every other column fills the row.
     */
    @CellVerticalPosition
    private static int getCellVerticalPosition(PdfColumn column) {
        if (column == PIC || column == CROSS_COUNTRY_PIC || column == NIGHT_PIC ||
                column == NIGHT_TAKEOFFS_PIC) {
            return CELL_POSITION_TOP;
        } else if (column == SIC || column == CROSS_COUNTRY_SIC || column == NIGHT_SIC ||
                column == NIGHT_TAKEOFFS_SIC) {
            return CELL_POSITION_BOTTOM;
        } else {
            return CELL_POSITION_FILL;
        }
    }

    /**
     * Labelled cells are the PIC/SIC halves and the eight class totals. These share slots or a
     * group header, so the cell itself must name what it shows.
     */
    private static boolean hasCellLabel(PdfColumn column) {
        return column == PIC || column == SIC || column == CROSS_COUNTRY_PIC ||
                column == CROSS_COUNTRY_SIC || column == NIGHT_PIC || column == NIGHT_SIC ||
                column == NIGHT_TAKEOFFS_PIC || column == NIGHT_TAKEOFFS_SIC ||
                column == ASEL_TOTAL || column == AMEL_TOTAL || column == ASES_TOTAL ||
                column == AMES_TOTAL || column == HELICOPTER_TOTAL || column == GYROPLANE_TOTAL ||
                column == BALLOON_TOTAL || column == AIRSHIP_TOTAL;
    }

    /**
     * Overlays a borderless box of the same size as the cell that prints the column's header text
     * in the small font at the top. It is drawn before the value so the value lies on top.
     */
    private void drawCellLabel(LogbookPage page, TextBox2 cellTextBox, PdfColumn column) throws Exception {
        TextBox2 labelTextBox = new TextBox2(mLabelSmallFont);
        labelTextBox.setLocation(cellTextBox.getX(), cellTextBox.getY());
        labelTextBox.setSize(cellTextBox.getWidth(), cellTextBox.getHeight());
        labelTextBox.setTopMargin(CELL_LABEL_TOP_MARGIN);
        labelTextBox.setLeftMargin(CELL_LABEL_LEFT_MARGIN);
        labelTextBox.setTextAlignment(getCellLabelAlignment(column));
        // The label text is pinned to the top of the cell.
        labelTextBox.setVerticalAlignment(0x400000);    // Top
        labelTextBox.setNoBorders();
        labelTextBox.setText(column.headerText);
        labelTextBox.drawOn(page.def);
    }

    /**
     * Also decides how styleTotalCell aligns the value: columns whose label uses 0 here get the
     * alternate value alignment.
     */
    private int getCellLabelAlignment(PdfColumn column) {
        // Label is left aligned (0) for PIC/SIC cells and centered (0x100000) for the rest
        return column == PIC || column == SIC || column == CROSS_COUNTRY_PIC ||
                column == CROSS_COUNTRY_SIC || column == NIGHT_PIC || column == NIGHT_SIC ||
                column == NIGHT_TAKEOFFS_PIC || column == NIGHT_TAKEOFFS_SIC
                ? 0 : 0x100000;
    }

    /**
     * This runs after the rows are drawn, so the dividers and border end up on top of the cells.
     */
    @Override
    public void finishPage(LogbookPage page) throws Exception {
        // Draw dividers and total cell border
        drawDividersAndBorders(page);
    }

    /**
     * Vertical lines go only at the left edge of each slot. AMEL and AMES are left out because the
     * 72-wide rotorcraft and lighter-than-air cells span those edges, and SIC columns share their
     * PIC partner's offset.
     */
    private void drawDividersAndBorders(LogbookPage page) throws Exception {
        final float tableX = getTableX(0);
        final float tableX2 = tableX + getTableWidth(0);
        final float tableY = getTableTotalsY();
        final float tableY2 = tableY + getTableTotalsHeight();

        // Vertical column separators in totals table, drawn at the left edge of each
        // listed column (first column of each column group)
        PdfColumn[] relevantColumns = {TOTAL, DUAL_RECEIVED, SOLO, PIC,
                CROSS_COUNTRY_DUAL_RECEIVED, CROSS_COUNTRY_SOLO, CROSS_COUNTRY_PIC, INSTRUMENT,
                NIGHT_DUAL_RECEIVED, NIGHT_TAKEOFFS, NIGHT_PIC, NIGHT_TAKEOFFS_PIC, ASEL_TOTAL,
                ASES_TOTAL, FLIGHTS_COUNT, AEROTOWS, GROUND_LAUNCHES, POWERED_LAUNCHES};
        for (PdfColumn column : relevantColumns) {
            Line line = new Line();
            line.setStartPoint(tableX + column.offset, tableY);
            line.setEndPoint(tableX + column.offset, tableY2);
            line.setWidth(0.5f);
            line.drawOn(page.def);
        }

        // Horizontal row separators
        for (float y = tableY; y < tableY2; y += getEntryRowHeight()) {
            Line line = new Line();
            line.setStartPoint(tableX, y);
            line.setEndPoint(tableX2, y);
            line.setWidth(0.5f);
            line.drawOn(page.def);
        }

        // Table border
        Box box = new Box();
        // The border is stroked without fill so the cells inside stay visible.
        box.setLocation(tableX, tableY);
        box.setSize(getTableWidth(0), getTableTotalsHeight());
        box.setLineWidth(0.5f);
        box.drawOn(page.def);
    }

    /**
     * Flights are only summed, never printed, so this does nothing.
     */
    @Override
    public void drawFlight(LogbookPage page, Flight flight, AircraftModel aircraftModel)
            throws Exception {
        // We don't draw flights
    }

    /**
     * Uses the same per-category property lists as drawing, so only values that some row can show
     * are asked for.
     */
    @Override
    protected boolean isPropertyNeededForEntryType(String property, Flight flight, AircraftModel aircraftModel) {
        String category = getCategory(aircraftModel);
        return isPropertyNeeded(property, category);
    }

    private static boolean isPropertyNeeded(String property, String category) {
        return Util.arrayContains(property, CATEGORY_PROPERTIES.get(category));
    }

    /**
     * Simulator sessions are grouped by simulatorType whatever their category, and that type is
     * returned without checking it against CATEGORIES. A real aircraft's category is returned only
     * if it is in CATEGORIES; anything else, including a null model, yields null.
     */
    private static String getCategory(AircraftModel aircraftModel) {
        if (aircraftModel != null) {
            // Actual simulator sessions are aggregated with their simulator type
            if (aircraftModel.simulator) {
                return aircraftModel.simulatorType;
            } else if (Util.findValueInArray(aircraftModel.category, CATEGORIES) != -1) {
                return aircraftModel.category;
            }
        }
        return null;
    }

    /**
     * Callers must pass a category in CATEGORIES, since an index of -1 would fail on the array
     * access.
     */
    private static String getCategoryName(String category) {
        int index = Util.findValueInArray(category, CATEGORIES);
        return CATEGORY_NAMES[index];
    }

    /**
     * Creates and stores an empty Totals on first use, so repeated calls for one category share
     * one accumulator.
     */
    private Totals getCategoryTotals(String category) {
        Totals totals = mCategoryTotals.get(category);
        if (totals == null) {
            totals = new Totals();
            mCategoryTotals.put(category, totals);
        }
        return totals;
    }

    /**
     * Declares the types of the names defined only in this class. The category column is text and
     * the four night PIC/SIC counts are integers, while every other name is left to the base
     * class.
     */
    @Override
    protected PropertyType getPropertyType(String property) {
        switch (property) {
            case PROPERTY_AIRCRAFT_CATEGORY:
                return PropertyType.STRING;
            case PROPERTY_NIGHT_TAKEOFFS_PIC:
            case PROPERTY_NIGHT_LANDINGS_PIC:
            case PROPERTY_NIGHT_TAKEOFFS_SIC:
            case PROPERTY_NIGHT_LANDINGS_SIC:
                return PropertyType.INT;
            default:
                return super.getPropertyType(property);
        }
    }

    /**
     * Handles three cases before the base class: total time, which switches to simulator time for
     * simulator sessions, combined instrument time, and XC combinations; all other properties pass
     * through unchanged.
     */
    @Override
    protected long getDurationProperty(String property, Flight flight, AircraftModel aircraftModel) {
        if (property.equals(PROPERTY_TOTAL_DURATION)) {
            return getTotalOrSimDurationProperty(flight, aircraftModel);
        }
        if (property.equals(PROPERTY_ALL_INSTRUMENT)) {
            // Instrument actual & simulator
            final long actual = mFlightPropertiesMgr.getDurationPropertyValue(
                    FlightProperties.getDurationProperty("inst"), flight, mOptions.inferDurations);
            final long sim = mFlightPropertiesMgr.getDurationPropertyValue(
                    FlightProperties.getDurationProperty("siminst"), flight,
                    mOptions.inferDurations);
            // Example: 1.2 h actual plus 0.5 h simulated instrument gives 1.7 h for the Instrument
            // column.
            return actual + sim;
        }
        if (isXcCombinationDurationProperty(property)) {
            return getXcDurationProperty(property, flight, aircraftModel);
        }
        return super.getDurationProperty(property, flight, aircraftModel);
    }

    /**
     * A simulator session contributes its simulator duration to Total, and every other flight
     * contributes its total duration.
     */
    private long getTotalOrSimDurationProperty(Flight flight, AircraftModel aircraftModel) {
        if (isSimulatorSession(flight, aircraftModel)) {
            return super.getDurationProperty(PROPERTY_SIMULATOR, flight, aircraftModel);
        }
        return super.getDurationProperty(
                FlightProperties.getDurationProperty("total"), flight, aircraftModel);
    }

    /**
     * True only for a duration property whose type is a combination with xc_faa8710_1 as either
     * component. Such properties are then resolved by getXcDurationProperty instead of the base
     * class.
     */
    private static boolean isXcCombinationDurationProperty(String property) {
        if (FlightProperties.isDurationProperty(property)) {
            String type = FlightProperties.getDurationType(property);
            if (DurationTypes.isCombinationType(type)) {
                String component[] = DurationTypes.getCombinationTypeComponents(type);
                if ("xc_faa8710_1".equals(component[0]) ||
                        "xc_faa8710_1".equals(component[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns duration for property; if flight doesn't have xc_faa8710_1 or the property itself,
     * the matching xc combination duration is used, optionally filtered by landing distance from
     * origin when XC filtering is enabled.
     *
     * If XC can't be determined from the route, the duration is zero and the flight is recorded
     * for a warning.
     */
    private long getXcDurationProperty(String property, Flight flight, AircraftModel aircraftModel) {
        // When the flight stores this exact combination or xc_faa8710_1 itself, that stored value
        // wins and no route check is done.
        final String type = FlightProperties.getDurationType(property);
        if (flight.hasDuration(type) || flight.hasDuration("xc_faa8710_1")) {
            // If flight has property duration, return it regardless of whether it's XC
            return mFlightPropertiesMgr.getDurationPropertyValue(property, flight, mOptions.inferDurations);
        }

        // Otherwise the same role is paired with plain xc instead. Example: the combination of
        // xc_faa8710_1 and pic is looked up as the combination of xc and pic.
        final String xcCombinationProperty =
                FlightProperties.getDurationProperty(DurationTypes.getCombinationType(
                        "xc", getNonXcCombinationTypeComponent(type)));
        long value = mFlightPropertiesMgr.getDurationPropertyValue(
                xcCombinationProperty, flight, mOptions.inferDurations);
        if (value == 0) {
            // No XC combination duration, skip unnecessary calculations
            return 0;
        } else if (!mOptions.filterXcForFaa8710_1) {
            // XC filter disabled: use the XC combination duration as is
            return value;
        }

        // Only reached with a non-zero value and filtering enabled. The whole value is kept or
        // dropped, with no partial split by distance.
        Boolean xcFlight = calculateIsXcFlight(flight, aircraftModel);
        if (xcFlight != null) {
            return xcFlight ? value : 0;
        } else {
            // Can't determine if flight is XC because route can't be calculated and it doesn't
            // have a xc_faa8710_1 property value so we ignore it for now and we'll show a warning
            mFlightsWithUnknownXcDuration.add(flight.id);
            return 0;
        }
    }

    /**
     * Returns whichever component is not xc_faa8710_1, and throws if neither component is.
     */
    private static String getNonXcCombinationTypeComponent(String type) {
        String component[] = DurationTypes.getCombinationTypeComponents(type);
        if ("xc_faa8710_1".equals(component[0])) {
            return component[1];
        } else if ("xc_faa8710_1".equals(component[1])) {
            return component[0];
        } else {
            throw new IllegalArgumentException(type + " is not XC combination type");
        }
    }

    /**
     * Returns true or false if we can determine whether flight is XC or not based on landing
     * distance from origin, or null if it cannot be determined (missing/non-existent airport).
     */
    private Boolean calculateIsXcFlight(Flight flight, AircraftModel aircraftModel) {
        // A null distance means the route could not be measured, and the caller treats that as
        // unknown rather than as non-XC.
        Double distance = mRouteCalculator.calculateMaxLandingDistanceFromOrigin(flight);
        if (distance != null) {
            String category = aircraftModel != null ? aircraftModel.category : null;
            // Example: a rotorcraft flight whose farthest landing is 30 from the origin exceeds 25
            // and counts as XC, while an airplane flight at the same distance does not reach 50. A
            // null model or category falls back to the airplane threshold.
            double requiredDistance = TextUtils.equals(category, AircraftCategory.ROTORCRAFT.getRawValue())
                    ? XC_REQUIRED_LANDING_DISTANCE_FROM_ORIGIN_ROTORCRAFT :
                    TextUtils.equals(category, AircraftCategory.POWERED_LIFT.getRawValue())
                            ? XC_REQUIRED_LANDING_DISTANCE_FROM_ORIGIN_POWERED_LIFT
                            : XC_REQUIRED_LANDING_DISTANCE_FROM_ORIGIN;
            return distance > requiredDistance;
        } else {
            return null;
        }
    }

    /**
     * The night PIC counts take the flight's full night takeoffs or landings only when its PIC
     * length equals its total length, and the SIC counts do the same with SIC. Example: 1.5 h
     * total and 1.5 h PIC with 2 night landings gives 2 PIC landings, while 1.0 h PIC gives 0.
     */
    @Override
    protected int getIntegerProperty(String property, Flight flight, AircraftModel aircraftModel) {
        switch (property) {
            case PROPERTY_NIGHT_TAKEOFFS_PIC:
                return flight.getDurationLength("pic") ==
                        flight.getDurationLength("total") ? flight.takeoffs_night : 0;
            case PROPERTY_NIGHT_LANDINGS_PIC:
                return flight.getDurationLength("pic") ==
                        flight.getDurationLength("total") ? flight.landings_night : 0;
            case PROPERTY_NIGHT_TAKEOFFS_SIC:
                return flight.getDurationLength("sic") ==
                        flight.getDurationLength("total") ? flight.takeoffs_night : 0;
            case PROPERTY_NIGHT_LANDINGS_SIC:
                return flight.getDurationLength("sic") ==
                        flight.getDurationLength("total") ? flight.landings_night : 0;
        }
        // Every other integer property, including the unsplit night takeoffs and landings, comes
        // from the base class.
        return super.getIntegerProperty(property, flight, aircraftModel);
    }

    /**
     * Duration properties are formatted as durations. The three takeoffs properties are merged
     * with their landings counterpart, and the remaining properties print as integers.
     */
    private String formatTotal(String property, Totals categoryTotals) {
        if (FlightProperties.isDurationProperty(property)) {
            return formatDuration(categoryTotals.getDurationTotal(property));
        } else {
            switch (property) {
                case PROPERTY_NIGHT_TAKEOFFS:
                    return formatTakeoffsAndLandings(categoryTotals.getTotal(PROPERTY_NIGHT_TAKEOFFS),
                            categoryTotals.getTotal(PROPERTY_NIGHT_LANDINGS));
                case PROPERTY_NIGHT_TAKEOFFS_PIC:
                    return formatTakeoffsAndLandings(categoryTotals.getTotal(PROPERTY_NIGHT_TAKEOFFS_PIC),
                            categoryTotals.getTotal(PROPERTY_NIGHT_LANDINGS_PIC));
                case PROPERTY_NIGHT_TAKEOFFS_SIC:
                    return formatTakeoffsAndLandings(categoryTotals.getTotal(PROPERTY_NIGHT_TAKEOFFS_SIC),
                            categoryTotals.getTotal(PROPERTY_NIGHT_LANDINGS_SIC));
                default:
                    return formatInteger(categoryTotals.getTotal(property));
            }
        }
    }

    /**
     * Example: 3 takeoffs and 2 landings give "3 / 2", and 0 and 0 give null, so the cell shows no
     * text.
     */
    private static String formatTakeoffsAndLandings(int takeoffs, int landings) {
        return takeoffs > 0 || landings > 0 ? (String.valueOf(takeoffs) + " / " + landings) : null;
    }

    /**
     * Each warning carries its type id, the message, the flight ids and a filter description, and
     * is added only when its list is non-empty.
     */
    private void addWarnings() {
        if (mFlightsWithUnknownAircraftCategory.size() > 0) {
            addWarning(new PdfWarning(WARNING_TYPE_UNKNOWN_AIRCRAFT_CATEGORY,
                    mContext.getString(R.string.pdf_warning_faa8710_1_unknown_aircraft_category),
                    toLongArray(mFlightsWithUnknownAircraftCategory),
                    mContext.getString(R.string.pdf_warning_faa8710_1_unknown_aircraft_category_filter_desc)));
        }

        if (mFlightsWithUnknownXcDuration.size() > 0) {
            // The XC message is formatted with two other strings inserted into it, the XC
            // duration's display name and the calculate action's name.
            String warning = mContext.getString(R.string.pdf_warning_faa8710_1_unknown_xc_duration,
                    mContext.getString(R.string.xc_for_faa8710_1_duration_default_name),
                    mContext.getString(R.string.calculate_xc_faa8710_1));

            addWarning(new PdfWarning(WARNING_TYPE_UNKNOWN_XC_DURATION,
                    warning,
                    toLongArray(mFlightsWithUnknownXcDuration),
                    mContext.getString(R.string.pdf_warning_faa8710_1_unknown_xc_duration_filter_desc)));
        }
    }

    /**
     * Writes a verbose log line with the 8710-1 tag prefixed to the format text.
     */
    private static void logv(String text, Object... args) {
        Log.v(LOGV_PREFIX + ": " + text, args);
    }

    /**
     * Formats a duration in hours and tenths after the given prefix, with US locale so the decimal
     * separator is fixed.
     */
    private static String logvDuration(long millis, String fontPrefix) {
        return String.format(Locale.US, "%s (%s)",
                fontPrefix, Duration.format(millis, Settings.DurationFormat.HOURS_TENTHS));
    }

    /**
     * Group headers keep the base styling but use the 7 pt label font.
     */
    @Override
    protected void styleColumnGroupCell(TextBox2 textBox2, PdfColumnGroup columnGroup) {
        super.styleColumnGroupCell(textBox2, columnGroup);
        textBox2.setFont(mLabelFont);
    }

    /**
     * The four 23-wide count columns get the 5.5 pt font so their two-line headers fit, and every
     * other header uses 7 pt.
     */
    @Override
    protected void styleColumnHeaderCell(TextBox2 textBox2, PdfColumn column) {
        super.styleColumnHeaderCell(textBox2, column);
        if (column == FLIGHTS_COUNT || column == AEROTOWS || column == GROUND_LAUNCHES ||
                column == POWERED_LAUNCHES) {
            textBox2.setFont(mLabelSmallFont);
        } else {
            textBox2.setFont(mLabelFont);
        }
    }

    /**
     * Matches the header borders to the 0.5 width used for the cells and dividers.
     */
    @Override
    protected void styleTableHeaderCell(TextBox2 textBox2) {
        super.styleTableHeaderCell(textBox2);
        textBox2.setLineWidth(0.5f);
    }

    /**
     * The category name is centred both ways and may wrap, so long names such as "Lighter Than
     * Air" break across lines within the 40 wide cell.
     */
    private void styleCategoryNameCell(TextBox2 textBox2) {
        textBox2.setLeftMargin(TOTAL_CELL_LEFT_MARGIN);
        textBox2.setRightMargin(TOTAL_CELL_RIGHT_MARGIN);
        textBox2.setTopMargin(1);
        textBox2.setBottomMargin(1);
        textBox2.setTextAlignment(0x100000);        // Center
        textBox2.setVerticalAlignment(0x100000);    // Center
        textBox2.setWrap(true);
        textBox2.setSpacing(0);
        textBox2.setLineWidth(0.5f);
    }

    private void styleTotalCell(TextBox2 textBox2, PdfColumn column, String text) {
        textBox2.setLeftMargin(TOTAL_CELL_LEFT_MARGIN);
        textBox2.setRightMargin(TOTAL_CELL_RIGHT_MARGIN);
        textBox2.setTopMargin(TOTAL_CELL_TOP_MARGIN);
        textBox2.setBottomMargin(TOTAL_CELL_BOTTOM_MARGIN);

        // Right/bottom aligned when cell has a label on the left side, centered otherwise
        boolean leftAligned = hasCellLabel(column) && getCellLabelAlignment(column) == 0;
        int horizontalAlign = leftAligned ? 0x200000 : 0x100000;
        int verticalAlign = leftAligned ? 0x500000 : 0x100000;
        textBox2.setTextAlignment(horizontalAlign);
        textBox2.setVerticalAlignment(verticalAlign);

        // Borders are turned off because drawCellWhiteBox has already outlined the cell.
        textBox2.setNoBorders();
        // The smaller font is used when the text is too long for the cell at 8 pt.
        textBox2.setFont(isCellWideEnough(textBox2, text) ? mTotalFont : mTotalSmallFont);
        textBox2.setOverflowBehavior(1);
        textBox2.setSpacing(-1);
        textBox2.setWrap(canWrap(column));
    }

    /**
     * Only the takeoffs/landings cells may wrap, since their "takeoffs / landings" text can be
     * longer than one line of a 40 wide cell.
     */
    private boolean canWrap(PdfColumn column) {
        return column == NIGHT_TAKEOFFS || column == NIGHT_TAKEOFFS_PIC || column == NIGHT_TAKEOFFS_SIC;
    }

    /**
     * The form has no signature area, so nothing is drawn.
     */
    @Override
    public void drawSignatureArea(LogbookPage page) {
        // Not used by FAA 8710-1 PDF
    }

    /**
     * Each logbook page maps to exactly one PDF page.
     */
    @Override
    protected int getNumPagesPerLogbookPage() {
        return 1;
    }
}
