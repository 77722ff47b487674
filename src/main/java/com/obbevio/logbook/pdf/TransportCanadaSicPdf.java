/*
 * Lays out a pilot logbook as a pair of facing PDF pages. Page index 0 holds the date, aircraft,
 * crew, route, remarks, take-off/landing and approach columns. Page index 1 holds twelve numbered
 * single- and multi-engine day/night duration columns, six cross-country columns and three
 * instrument columns. The static PdfColumn definitions feed getColumns and getColumnGroups for the
 * base class. Per-flight values pass through the property overrides, and drawTotals adds
 * take-off/landing totals and a grand total. initialize must run before any drawing or styling,
 * because it creates the fonts those methods use.
 */
package com.obbevio.logbook.pdf;

import android.content.Context;

import com.obbevio.logbook.AircraftModel;
import com.obbevio.logbook.Duration;
import com.obbevio.logbook.DurationTypes;
import com.obbevio.logbook.Flight;
import com.obbevio.logbook.FlightProperties;
import com.obbevio.logbook.PropertyType;
import com.obbevio.logbook.Totals;
import com.obbevio.logbook.util.TimeUtil;
import com.pdfjet.Box;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TransportCanadaSicPdf extends AbstractPdf {

    /**
     * Marker prepended to a duration combination type so that getDurationProperty can recognise a
     * cross-country column, strip the marker again, and cap the remaining duration by the flight's
     * xc time.
     */
    private static final String CROSS_COUNTRY_PREFIX = "_xc:";

    private static final String HEADER_TEXT_DUAL = "DUAL";
    private static final String HEADER_TEXT_PIC = "P.I.C.";
    private static final String HEADER_TEXT_SIC = "CO-PILOT";

    private static final String HEADER_TEXT_DAY = "DAY";
    private static final String HEADER_TEXT_NIGHT = "NIGHT";

    /**
     * Names of the crew-member properties for the pilot-in-command column and for the shared
     * co-pilot, student or passenger column; the second takes three crew roles.
     */
    private static final String PROPERTY_CREW_MEMBER_PIC = FlightProperties.getCrewMemberProperty("pic");
    private static final String PROPERTY_CREW_MEMBER_SIC_OR_STUDENT_OR_PASSENGER_NAME = FlightProperties.getCrewMemberProperty("fo", "student", "passenger");

    /**
     * Single-engine duration properties for each day/night and role (dual received, PIC, SIC)
     * combination, backing columns (1) to (6).
     */
    private static final String PROPERTY_SE_DAY_DUAL_RECEIVED = singleEngineProperty(DurationTypes.getCombinationType("day", "dualrec"));
    private static final String PROPERTY_SE_DAY_PIC = singleEngineProperty(DurationTypes.getCombinationType("day", "pic"));
    private static final String PROPERTY_SE_DAY_SIC = singleEngineProperty(DurationTypes.getCombinationType("day", "sic"));
    private static final String PROPERTY_SE_NIGHT_DUAL_RECEIVED = singleEngineProperty(DurationTypes.getCombinationType("night", "dualrec"));
    private static final String PROPERTY_SE_NIGHT_PIC = singleEngineProperty(DurationTypes.getCombinationType("night", "pic"));
    private static final String PROPERTY_SE_NIGHT_SIC = singleEngineProperty(DurationTypes.getCombinationType("night", "sic"));

    /**
     * Multi-engine counterparts of the single-engine properties, backing columns (7) to (12).
     */
    private static final String PROPERTY_ME_DAY_DUAL_RECEIVED = multiEngineProperty(DurationTypes.getCombinationType("day", "dualrec"));
    private static final String PROPERTY_ME_DAY_PIC = multiEngineProperty(DurationTypes.getCombinationType("day", "pic"));
    private static final String PROPERTY_ME_DAY_SIC = multiEngineProperty(DurationTypes.getCombinationType("day", "sic"));
    private static final String PROPERTY_ME_NIGHT_DUAL_RECEIVED = multiEngineProperty(DurationTypes.getCombinationType("night", "dualrec"));
    private static final String PROPERTY_ME_NIGHT_PIC = multiEngineProperty(DurationTypes.getCombinationType("night", "pic"));
    private static final String PROPERTY_ME_NIGHT_SIC = multiEngineProperty(DurationTypes.getCombinationType("night", "sic"));

    /**
     * Cross-country properties built from the same day/night and role combinations.
     * getCrossCountryDurationProperty resolves each one to that combination's duration, capped by
     * the flight's xc duration.
     */
    private static final String PROPERTY_CROSS_COUNTRY_DAY_DUAL_RECEIVED = crossCountryProperty(DurationTypes.getCombinationType("day", "dualrec"));
    private static final String PROPERTY_CROSS_COUNTRY_DAY_PIC = crossCountryProperty(DurationTypes.getCombinationType("day", "pic"));
    private static final String PROPERTY_CROSS_COUNTRY_DAY_SIC = crossCountryProperty(DurationTypes.getCombinationType("day", "sic"));
    private static final String PROPERTY_CROSS_COUNTRY_NIGHT_DUAL_RECEIVED = crossCountryProperty(DurationTypes.getCombinationType("night", "dualrec"));
    private static final String PROPERTY_CROSS_COUNTRY_NIGHT_PIC = crossCountryProperty(DurationTypes.getCombinationType("night", "pic"));
    private static final String PROPERTY_CROSS_COUNTRY_NIGHT_SIC = crossCountryProperty(DurationTypes.getCombinationType("night", "sic"));

    /**
     * Synthetic property names that are not built through FlightProperties. getPropertyType,
     * isPropertyNeededForEntryType and getStringProperty handle them entirely in this class.
     */
    private static final String PROPERTY_TAKEOFFS_LANDINGS_DAY = "_takeoffs_landings_day";
    private static final String PROPERTY_TAKEOFFS_LANDINGS_NIGHT = "_takeoffs_landings_night";

    private static final String PROPERTY_INSTRUMENT = FlightProperties.getDurationProperty("inst");
    private static final String PROPERTY_SIM_INSTRUMENT = FlightProperties.getDurationProperty("siminst");

    private static final String PROPERTY_INSTRUMENT_APPROACHES = FlightProperties.getApproachesProperty("_instrument");

    /**
     * The sum of these twelve properties is the grand total labelled "Columns (1) to (12)".
     * Cross-country values are capped slices of the same role durations, so adding them here would
     * count those minutes twice.
     */
    private static final String[] GRAND_TOTAL_PROPERTIES = new String[] {
            // ALL DURATION TYPES EXCEPT CROSS COUNTRY AND FLYING SIMULATOR
            PROPERTY_SE_DAY_DUAL_RECEIVED,
            PROPERTY_SE_DAY_PIC,
            PROPERTY_SE_DAY_SIC,
            PROPERTY_SE_NIGHT_DUAL_RECEIVED,
            PROPERTY_SE_NIGHT_PIC,
            PROPERTY_SE_NIGHT_SIC,
            PROPERTY_ME_DAY_DUAL_RECEIVED,
            PROPERTY_ME_DAY_PIC,
            PROPERTY_ME_DAY_SIC,
            PROPERTY_ME_NIGHT_DUAL_RECEIVED,
            PROPERTY_ME_NIGHT_PIC,
            PROPERTY_ME_NIGHT_SIC
            // Intentionally omit CROSS COUNTRY
            // Intentionally omit INSTRUMENT
            // Intentionally omit SIM INSTRUMENT
    };

    /**
     * Column widths in PDF points. Page 0's eleven columns add up to
     * 54+72+72+81+81+45+63+189+36+36+27 = 756, and page 1's twenty-one duration columns add up to
     * 21 × 36 = 756, so both facing pages have tables of equal width.
     */
    private static final float NARROW_COLUMN_WIDTH = 27f;
    private static final float DURATION_COLUMN_WIDTH = 36f;

    private static final float DATE_COLUMN_WIDTH = 54f;
    private static final float AIRCRAFT_COLUMN_WIDTH = DURATION_COLUMN_WIDTH * 2;
    private static final float FROM_AIRPORT_COLUMN_WIDTH = 45f;
    private static final float TO_AIRPORT_COLUMN_WIDTH = DURATION_COLUMN_WIDTH * 1.75f;

    private static final float CREW_MEMBER_COLUMN_WIDTH = DURATION_COLUMN_WIDTH * 2.25f;

    private static final float NOTES_COLUMN_WIDTH = 189f;

    private static final float TAKEOFFS_LANDINGS_COLUMN_WIDTH = DURATION_COLUMN_WIDTH;

    /**
     * Each PdfColumn pairs a property key with its header text and width. The same instances are
     * referenced again by the column groups, the totals and signature layouts, and the identity
     * checks in the style overrides.
     */
    private static final PdfColumn DATE = PdfColumn.build("_date_month_and_day")
            .setHeaderText("DATE")
            .setWidth(DATE_COLUMN_WIDTH)
            .build();

    private static final PdfColumn AIRCRAFT_MODEL = PdfColumn.build("aircraftModel")
            .setHeaderText("MAKE / MODEL")
            .setWidth(AIRCRAFT_COLUMN_WIDTH)
            .build();

    private static final PdfColumn AIRCRAFT_IDENT = PdfColumn.build("aircraftIdent")
            .setHeaderText("REGISTRATION")
            .setWidth(AIRCRAFT_COLUMN_WIDTH)
            .build();

    /**
     * The "\n" in the header text splits it over two lines inside the 81-point crew column.
     */
    private static final PdfColumn CREW_MEMBER_PIC_NAME = PdfColumn.build(PROPERTY_CREW_MEMBER_PIC)
            .setHeaderText("PILOT IN\nCOMMAND")
            .setWidth(CREW_MEMBER_COLUMN_WIDTH)
            .build();

    private static final PdfColumn CREW_MEMBER_SIC_OR_STUDENT_OR_PASSENGER_NAME = PdfColumn.build(PROPERTY_CREW_MEMBER_SIC_OR_STUDENT_OR_PASSENGER_NAME)
            .setHeaderText("CO-PILOT,\nSTUDENT OR\nPASSENGER")
            .setWidth(CREW_MEMBER_COLUMN_WIDTH)
            .build();

    private static final PdfColumn FROM_AIRPORT = PdfColumn.build("fromAirport")
            .setHeaderText("FROM")
            .setWidth(FROM_AIRPORT_COLUMN_WIDTH)
            .build();

    private static final PdfColumn TO_AIRPORT = PdfColumn.build("_to_and_waypoint_airports")
            .setHeaderText("TO")
            .setWidth(TO_AIRPORT_COLUMN_WIDTH)
            .build();

    private static final PdfColumn NOTES = PdfColumn.build("notes")
            .setHeaderText("EXERCISE, MISSION OR OTHER")
            .setWidth(NOTES_COLUMN_WIDTH)
            .build();

    // SE = Single Engine
    private static final PdfColumn SE_DAY_DUAL_RECEIVED = PdfColumn.build(PROPERTY_SE_DAY_DUAL_RECEIVED)
            .setHeaderText("(1)")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn SE_DAY_PIC = PdfColumn.build(PROPERTY_SE_DAY_PIC)
            .setHeaderText("(2)")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn SE_DAY_SIC = PdfColumn.build(PROPERTY_SE_DAY_SIC)
            .setHeaderText("(3)")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn SE_NIGHT_DUAL_RECEIVED = PdfColumn.build(PROPERTY_SE_NIGHT_DUAL_RECEIVED)
            .setHeaderText("(4)")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn SE_NIGHT_PIC = PdfColumn.build(PROPERTY_SE_NIGHT_PIC)
            .setHeaderText("(5)")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn SE_NIGHT_SIC = PdfColumn.build(PROPERTY_SE_NIGHT_SIC)
            .setHeaderText("(6)")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    // ME = Multi-Engine
    private static final PdfColumn ME_DAY_DUAL_RECEIVED = PdfColumn.build(PROPERTY_ME_DAY_DUAL_RECEIVED)
            .setHeaderText("(7)")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn ME_DAY_PIC = PdfColumn.build(PROPERTY_ME_DAY_PIC)
            .setHeaderText("(8)")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn ME_DAY_SIC = PdfColumn.build(PROPERTY_ME_DAY_SIC)
            .setHeaderText("(9)")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn ME_NIGHT_DUAL_RECEIVED = PdfColumn.build(PROPERTY_ME_NIGHT_DUAL_RECEIVED)
            .setHeaderText("(10)")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn ME_NIGHT_PIC = PdfColumn.build(PROPERTY_ME_NIGHT_PIC)
            .setHeaderText("(11)")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn ME_NIGHT_SIC = PdfColumn.build(PROPERTY_ME_NIGHT_SIC)
            .setHeaderText("(12)")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    // XC = Cross Country
    private static final PdfColumn CROSS_COUNTRY_DAY_DUAL_RECEIVED = PdfColumn.build(PROPERTY_CROSS_COUNTRY_DAY_DUAL_RECEIVED)
            .setHeaderText(HEADER_TEXT_DUAL)
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn CROSS_COUNTRY_DAY_PIC = PdfColumn.build(PROPERTY_CROSS_COUNTRY_DAY_PIC)
            .setHeaderText(HEADER_TEXT_PIC)
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn CROSS_COUNTRY_DAY_SIC = PdfColumn.build(PROPERTY_CROSS_COUNTRY_DAY_SIC)
            .setHeaderText(HEADER_TEXT_SIC)
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn CROSS_COUNTRY_NIGHT_DUAL_RECEIVED = PdfColumn.build(PROPERTY_CROSS_COUNTRY_NIGHT_DUAL_RECEIVED)
            .setHeaderText(HEADER_TEXT_DUAL)
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn CROSS_COUNTRY_NIGHT_PIC = PdfColumn.build(PROPERTY_CROSS_COUNTRY_NIGHT_PIC)
            .setHeaderText(HEADER_TEXT_PIC)
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn CROSS_COUNTRY_NIGHT_SIC = PdfColumn.build(PROPERTY_CROSS_COUNTRY_NIGHT_SIC)
            .setHeaderText(HEADER_TEXT_SIC)
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    /**
     * The cell shows a combined "takeoffs / landings" string. The two extra properties name the
     * separate counts whose totals drawTakeoffsLandingsTotals reads, because the combined string
     * itself cannot be summed.
     */
    private static final PdfColumn TAKEOFFS_LANDINGS_DAY = PdfColumn.build(PROPERTY_TAKEOFFS_LANDINGS_DAY)
            .setHeaderText(HEADER_TEXT_DAY)
            .setWidth(TAKEOFFS_LANDINGS_COLUMN_WIDTH)
            .addExtraProperty("takeoffsDay")
            .addExtraProperty("landingsDay")
            .build();

    private static final PdfColumn TAKEOFFS_LANDINGS_NIGHT = PdfColumn.build(PROPERTY_TAKEOFFS_LANDINGS_NIGHT)
            .setHeaderText(HEADER_TEXT_NIGHT)
            .setWidth(TAKEOFFS_LANDINGS_COLUMN_WIDTH)
            .addExtraProperty("takeoffsNight")
            .addExtraProperty("landingsNight")
            .build();

    /**
     * Instrument block: actual instrument time, hood (simulated instrument) time, and the
     * simulator property inherited from the base class.
     */
    private static final PdfColumn INSTRUMENT = PdfColumn.build(PROPERTY_INSTRUMENT)
            .setHeaderText("ACTUAL")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn SIM_INSTRUMENT = PdfColumn.build(PROPERTY_SIM_INSTRUMENT)
            .setHeaderText("HOOD")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    private static final PdfColumn SIMULATOR = PdfColumn.build(PROPERTY_SIMULATOR)
            .setHeaderText("SIM.")
            .setWidth(DURATION_COLUMN_WIDTH)
            .build();

    /**
     * Narrowest column (27 points), since it holds only an approach count.
     */
    private static final PdfColumn INSTRUMENT_APPROACHES = PdfColumn.build(PROPERTY_INSTRUMENT_APPROACHES)
            .setHeaderText("# IFR")
            .setWidth(NARROW_COLUMN_WIDTH)
            .build();

    /**
     * These group fields are assigned only inside getColumnGroups. styleColumnGroupCell compares
     * against them by reference, so it matches only the instances returned by the most recent
     * getColumnGroups call; before that call they are null.
     */
    private PdfColumnGroup mColumnGroupAircraft;
    private PdfColumnGroup mColumnGroupRoute;
    private PdfColumnGroup mColumnGroupRemarks;
    private PdfColumnGroup mColumnGroupSe;
    private PdfColumnGroup mColumnGroupSeDay;
    private PdfColumnGroup mColumnGroupSeDayDual;
    private PdfColumnGroup mColumnGroupSeDayPic;
    private PdfColumnGroup mColumnGroupSeDaySic;
    private PdfColumnGroup mColumnGroupSeNight;
    private PdfColumnGroup mColumnGroupSeNightDual;
    private PdfColumnGroup mColumnGroupSeNightPic;
    private PdfColumnGroup mColumnGroupSeNightSic;
    private PdfColumnGroup mColumnGroupMe;
    private PdfColumnGroup mColumnGroupMeDay;
    private PdfColumnGroup mColumnGroupMeDayDual;
    private PdfColumnGroup mColumnGroupMeDayPic;
    private PdfColumnGroup mColumnGroupMeDaySic;
    private PdfColumnGroup mColumnGroupMeNight;
    private PdfColumnGroup mColumnGroupMeNightDual;
    private PdfColumnGroup mColumnGroupMeNightPic;
    private PdfColumnGroup mColumnGroupMeNightSic;
    private PdfColumnGroup mColumnGroupXc;
    private PdfColumnGroup mColumnGroupXcDay;
    private PdfColumnGroup mColumnGroupXcNight;
    private PdfColumnGroup mColumnGroupTakeoffsLandings;
    private PdfColumnGroup mColumnGroupApproaches;
    private PdfColumnGroup mColumnGroupInstrument;

    /**
     * Fonts are created in initialize for the PDF being built and stay null until then.
     */
    private Font mHeaderBoldFont;
    private Font mHeaderNormalFont;
    private Font mHeaderSmallFont;
    private Font mGrandTotalTitleFont;
    private Font mGrandTotalFont;

    /**
     * Protected, so instances come from this package or a subclass; construction only passes the
     * context and options to the base class.
     */
    protected TransportCanadaSicPdf(Context context, PdfOptions options) {
        super(context, options);
    }

    @Override
    protected PdfColumn[] getColumns(int pageIndex) {
        // Page index 0 is the left page and index 1 the right page; the column order here is the
        // left-to-right order of cells. The grand total relies on the co-pilot, FROM and TO
        // columns being adjacent in this list.
        if (pageIndex == 0) {
            return new PdfColumn[] {
                    DATE,
                    AIRCRAFT_MODEL,
                    AIRCRAFT_IDENT,
                    CREW_MEMBER_PIC_NAME,
                    CREW_MEMBER_SIC_OR_STUDENT_OR_PASSENGER_NAME,
                    FROM_AIRPORT,
                    TO_AIRPORT,
                    NOTES,
                    TAKEOFFS_LANDINGS_DAY,
                    TAKEOFFS_LANDINGS_NIGHT,
                    INSTRUMENT_APPROACHES
            };
        }
        else if (pageIndex == 1) {
            return new PdfColumn[] {
                    SE_DAY_DUAL_RECEIVED,
                    SE_DAY_PIC,
                    SE_DAY_SIC,
                    SE_NIGHT_DUAL_RECEIVED,
                    SE_NIGHT_PIC,
                    SE_NIGHT_SIC,
                    ME_DAY_DUAL_RECEIVED,
                    ME_DAY_PIC,
                    ME_DAY_SIC,
                    ME_NIGHT_DUAL_RECEIVED,
                    ME_NIGHT_PIC,
                    ME_NIGHT_SIC,
                    CROSS_COUNTRY_DAY_DUAL_RECEIVED,
                    CROSS_COUNTRY_DAY_PIC,
                    CROSS_COUNTRY_DAY_SIC,
                    CROSS_COUNTRY_NIGHT_DUAL_RECEIVED,
                    CROSS_COUNTRY_NIGHT_PIC,
                    CROSS_COUNTRY_NIGHT_SIC,
                    INSTRUMENT,
                    SIM_INSTRUMENT,
                    SIMULATOR
            };
        }
        else {
            // Only two pages per spread exist, so any other index is a caller error.
            throw new IllegalArgumentException("Page index out of range: " + pageIndex);
        }
    }

    @Override
    protected PdfColumnGroup[] getColumnGroups() {
        // Groups with setRowSpan(3) sit directly above their column headers and fill the upper
        // header rows. The engine groups are stacked in three levels instead: engine class, then
        // DAY/NIGHT, then a one-column role group above the numbered header.
        mColumnGroupAircraft = PdfColumnGroup.build("AIRCRAFT")
                .addColumn(AIRCRAFT_MODEL)
                .addColumn(AIRCRAFT_IDENT)
                .setRowSpan(3)
                .build();

        mColumnGroupRoute = PdfColumnGroup.build("ROUTE")
                .addColumn(FROM_AIRPORT)
                .addColumn(TO_AIRPORT)
                .setRowSpan(3)
                .build();

        mColumnGroupRemarks = PdfColumnGroup.build("REMARKS")
                .addColumn(NOTES)
                .setRowSpan(3)
                .build();

        mColumnGroupSe = PdfColumnGroup.build("SINGLE ENGINE AIRCRAFT")
                .addColumn(SE_DAY_DUAL_RECEIVED)
                .addColumn(SE_DAY_PIC)
                .addColumn(SE_DAY_SIC)
                .addColumn(SE_NIGHT_DUAL_RECEIVED)
                .addColumn(SE_NIGHT_PIC)
                .addColumn(SE_NIGHT_SIC)
                .build();

        mColumnGroupSeDay = PdfColumnGroup.build("DAY")
                .addColumn(SE_DAY_DUAL_RECEIVED)
                .addColumn(SE_DAY_PIC)
                .addColumn(SE_DAY_SIC)
                .build();

        mColumnGroupSeDayDual = PdfColumnGroup.build("DUAL")
                .addColumn(SE_DAY_DUAL_RECEIVED)
                .build();

        mColumnGroupSeDayPic = PdfColumnGroup.build("P.I.C.")
                .addColumn(SE_DAY_PIC)
                .build();

        mColumnGroupSeDaySic = PdfColumnGroup.build("CO-PILOT")
                .addColumn(SE_DAY_SIC)
                .build();

        mColumnGroupSeNight = PdfColumnGroup.build("NIGHT")
                .addColumn(SE_NIGHT_DUAL_RECEIVED)
                .addColumn(SE_NIGHT_PIC)
                .addColumn(SE_NIGHT_SIC)
                .build();

        mColumnGroupSeNightDual = PdfColumnGroup.build("DUAL")
                .addColumn(SE_NIGHT_DUAL_RECEIVED)
                .build();

        mColumnGroupSeNightPic = PdfColumnGroup.build("P.I.C.")
                .addColumn(SE_NIGHT_PIC)
                .build();

        mColumnGroupSeNightSic = PdfColumnGroup.build("CO-PILOT")
                .addColumn(SE_NIGHT_SIC)
                .build();

        mColumnGroupMe = PdfColumnGroup.build("MULTI-ENGINE AIRCRAFT")
                .addColumn(ME_DAY_DUAL_RECEIVED)
                .addColumn(ME_DAY_PIC)
                .addColumn(ME_DAY_SIC)
                .addColumn(ME_NIGHT_DUAL_RECEIVED)
                .addColumn(ME_NIGHT_PIC)
                .addColumn(ME_NIGHT_SIC)
                .build();

        mColumnGroupMeDay = PdfColumnGroup.build("DAY")
                .addColumn(ME_DAY_DUAL_RECEIVED)
                .addColumn(ME_DAY_PIC)
                .addColumn(ME_DAY_SIC)
                .build();

        mColumnGroupMeDayDual = PdfColumnGroup.build("DUAL")
                .addColumn(ME_DAY_DUAL_RECEIVED)
                .build();

        mColumnGroupMeDayPic = PdfColumnGroup.build("P.I.C.")
                .addColumn(ME_DAY_PIC)
                .build();

        mColumnGroupMeDaySic = PdfColumnGroup.build("CO-PILOT")
                .addColumn(ME_DAY_SIC)
                .build();

        mColumnGroupMeNight = PdfColumnGroup.build("NIGHT")
                .addColumn(ME_NIGHT_DUAL_RECEIVED)
                .addColumn(ME_NIGHT_PIC)
                .addColumn(ME_NIGHT_SIC)
                .build();

        mColumnGroupMeNightDual = PdfColumnGroup.build("DUAL")
                .addColumn(ME_NIGHT_DUAL_RECEIVED)
                .build();

        mColumnGroupMeNightPic = PdfColumnGroup.build("P.I.C.")
                .addColumn(ME_NIGHT_PIC)
                .build();

        mColumnGroupMeNightSic = PdfColumnGroup.build("CO-PILOT")
                .addColumn(ME_NIGHT_SIC)
                .build();

        // Spanning two rows lets the DAY/NIGHT subgroups below it land on the row just above the
        // DUAL / P.I.C. / CO-PILOT column headers.
        mColumnGroupXc = PdfColumnGroup.build("CROSS COUNTRY")
                .addColumn(CROSS_COUNTRY_DAY_DUAL_RECEIVED)
                .addColumn(CROSS_COUNTRY_DAY_PIC)
                .addColumn(CROSS_COUNTRY_DAY_SIC)
                .addColumn(CROSS_COUNTRY_NIGHT_DUAL_RECEIVED)
                .addColumn(CROSS_COUNTRY_NIGHT_PIC)
                .addColumn(CROSS_COUNTRY_NIGHT_SIC)
                .setRowSpan(2)
                .build();

        mColumnGroupXcDay = PdfColumnGroup.build("DAY")
                .addColumn(CROSS_COUNTRY_DAY_DUAL_RECEIVED)
                .addColumn(CROSS_COUNTRY_DAY_PIC)
                .addColumn(CROSS_COUNTRY_DAY_SIC)
                .build();

        mColumnGroupXcNight = PdfColumnGroup.build("NIGHT")
                .addColumn(CROSS_COUNTRY_NIGHT_DUAL_RECEIVED)
                .addColumn(CROSS_COUNTRY_NIGHT_PIC)
                .addColumn(CROSS_COUNTRY_NIGHT_SIC)
                .build();

        mColumnGroupTakeoffsLandings = PdfColumnGroup.build("TAKE-OFFS\n& LANDINGS")
                .addColumn(TAKEOFFS_LANDINGS_DAY)
                .addColumn(TAKEOFFS_LANDINGS_NIGHT)
                .setRowSpan(3)
                .build();

        mColumnGroupApproaches = PdfColumnGroup.build("APP.")
                .addColumn(INSTRUMENT_APPROACHES)
                .setRowSpan(3)
                .build();

        mColumnGroupInstrument = PdfColumnGroup.build("INSTRUMENT")
                .addColumn(INSTRUMENT)
                .addColumn(SIM_INSTRUMENT)
                .addColumn(SIMULATOR)
                .setRowSpan(3)
                .build();

        // The returned groups are the same instances stored in the fields above, which is what
        // makes the reference comparisons in styleColumnGroupCell work.
        return new PdfColumnGroup[] {
                mColumnGroupAircraft,
                mColumnGroupRoute,
                mColumnGroupRemarks,
                mColumnGroupSe,
                mColumnGroupSeDay,
                mColumnGroupSeDayDual,
                mColumnGroupSeDayPic,
                mColumnGroupSeDaySic,
                mColumnGroupSeNight,
                mColumnGroupSeNightDual,
                mColumnGroupSeNightPic,
                mColumnGroupSeNightSic,
                mColumnGroupMe,
                mColumnGroupMeDay,
                mColumnGroupMeDayDual,
                mColumnGroupMeDayPic,
                mColumnGroupMeDaySic,
                mColumnGroupMeNight,
                mColumnGroupMeNightDual,
                mColumnGroupMeNightPic,
                mColumnGroupMeNightSic,
                mColumnGroupXc,
                mColumnGroupXcDay,
                mColumnGroupXcNight,
                mColumnGroupTakeoffsLandings,
                mColumnGroupApproaches,
                mColumnGroupInstrument
        };
    }

    @Override
    protected PdfColumn[] getTotalsLabelColumns() {
        // Totals row labels are placed in the wide remarks column.
        return new PdfColumn[] { NOTES };
    }

    @Override
    protected String[] getTotalsLabels() {
        // One label per totals row, top to bottom; drawTakeoffsLandingsTotals fills its three rows
        // in the same order (page, brought forward, to date).
        return new String[] { "PAGE TOTALS »", "TOTALS BROUGHT FORWARD »", "« TOTALS TO DATE »" };
    }

    @Override
    protected PdfColumn[] getSignatureAreaColumns() {
        // The signature box spans these four left-page columns: 54 + 72 + 72 + 81 = 279 points
        // wide.
        return new PdfColumn[] { DATE, AIRCRAFT_MODEL, AIRCRAFT_IDENT, CREW_MEMBER_PIC_NAME };
    }

    @Override
    protected float getMarginInside() {
        return 18;
    }

    @Override
    protected float getMarginOutside() {
        // The outside margin starts at 18 points and is passed through the base class's page-size
        // adjustment; the other margins are fixed.
        return adjustMarginOutsideForPageSize(18);
    }

    @Override
    protected float getMarginTop() {
        return 27;
    }

    @Override
    protected float getMarginBottom() {
        return 27;
    }

    @Override
    protected float getHeaderRowHeight() {
        return 18;
    }

    @Override
    protected int getNumHeaderRows() {
        // The tallest header stack, engine class / day-night / role / numbered column, needs four
        // rows of 18 points each.
        return 4;
    }

    @Override
    public void initialize(PDF pdf) throws Exception {
        // The base initialisation runs first so its state is in place before the header and
        // grand-total fonts are created here.
        super.initialize(pdf);

        mHeaderBoldFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
        mHeaderBoldFont.setSize(9);

        mHeaderNormalFont = new Font(pdf, CoreFont.HELVETICA);
        mHeaderNormalFont.setSize(7);

        mHeaderSmallFont = new Font(pdf, CoreFont.HELVETICA);
        mHeaderSmallFont.setSize(6.5);

        mGrandTotalTitleFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
        mGrandTotalTitleFont.setSize(12);

        mGrandTotalFont = new Font(pdf, CoreFont.HELVETICA);
        mGrandTotalFont.setSize(12);
    }

    @Override
    public void drawTotals(
            LogbookPage page,
            Totals pageTotals,
            Totals forwardTotals,
            Totals toDateTotals) throws Exception {

        // The base class draws the standard totals first. The take-off/landing cells and the grand
        // total are then drawn on top, because they are built from separate counts and from a sum
        // across columns.
        super.drawTotals(page, pageTotals, forwardTotals, toDateTotals);

        drawTakeoffsLandingsTotals(
                page,
                pageTotals,
                forwardTotals,
                toDateTotals,
                TAKEOFFS_LANDINGS_DAY,
                "takeoffsDay",
                "landingsDay");

        drawTakeoffsLandingsTotals(
                page,
                pageTotals,
                forwardTotals,
                toDateTotals,
                TAKEOFFS_LANDINGS_NIGHT,
                "takeoffsNight",
                "landingsNight");

        drawGrandTotal(page, toDateTotals);
    }

    /**
     * Draws one take-off/landing column's three totals cells. Each cell combines two count totals
     * into a single string, for example 14 take-offs and 13 landings give "14 / 13".
     */
    private void drawTakeoffsLandingsTotals(
            LogbookPage page,
            Totals pageTotals,
            Totals forwardTotals,
            Totals toDateTotals,
            PdfColumn column,
            String takeoffsProperty,
            String landingsProperty) throws Exception {

        // Rows are stacked one entry-row height apart from the totals top, in the same order as
        // the labels from getTotalsLabels.
        float rowTop1 = getTableTotalsY();
        float rowTop2 = rowTop1 + getEntryRowHeight();
        float rowTop3 = rowTop2 + getEntryRowHeight();

        // When both counts are zero or less, formatTakeoffsAndLandings returns null and the cell
        // receives null.
        String pageTotalValue = formatTakeoffsAndLandings(
                pageTotals.getTotal(takeoffsProperty),
                pageTotals.getTotal(landingsProperty));
        String forwardTotalValue = formatTakeoffsAndLandings(
                forwardTotals.getTotal(takeoffsProperty),
                forwardTotals.getTotal(landingsProperty));
        String toDateTotalValue = formatTakeoffsAndLandings(
                toDateTotals.getTotal(takeoffsProperty),
                toDateTotals.getTotal(landingsProperty));

        drawTotalCell(page, column, rowTop1, pageTotalValue);
        drawTotalCell(page, column, rowTop2, forwardTotalValue);
        drawTotalCell(page, column, rowTop3, toDateTotalValue);
    }

    /**
     * Sums the twelve engine durations from the to-date totals and draws the sum, centred, as
     * hours and minutes across the co-pilot, FROM and TO columns of the left page's totals area.
     */
    private void drawGrandTotal(LogbookPage page, Totals totals) throws Exception {
        long grandTotalMillis = 0;
        for (String property : GRAND_TOTAL_PROPERTIES) {
            grandTotalMillis += totals.getDurationTotal(property);
        }

        // The offset of the co-pilot column positions the block. Its width is 81 + 45 + 63 = 189
        // points, valid only because those three columns are adjacent on page 0.
        float left = getTableX(0) + CREW_MEMBER_SIC_OR_STUDENT_OR_PASSENGER_NAME.offset;
        float top = getTableTotalsY();
        float width = CREW_MEMBER_SIC_OR_STUDENT_OR_PASSENGER_NAME.width + FROM_AIRPORT.width + TO_AIRPORT.width;
        float height = getTableTotalsHeight();

        float titleLineHeight = mGrandTotalTitleFont.getBodyHeight();
        float normalLineHeight = mHeaderNormalFont.getBodyHeight();
        float numberLineHeight = mGrandTotalFont.getBodyHeight();
        float totalTextHeight = titleLineHeight + normalLineHeight + numberLineHeight;

        // One third of the spare height becomes the gap between the subtitle and the number line.
        // The block of text plus gap is then centred vertically. For example, height 60 and text
        // 30 give a gap of 10 and y = top + 30 − 20 = top + 10.
        float additionalMargin = (height - totalTextHeight) / 3f;
        float y = top + (height / 2f) - ((totalTextHeight + additionalMargin) / 2f);

        // Text alignment flags: 1048576 = centered, 5242880 = vertically centered
        TextBox2 titleTextBox = new TextBox2(mGrandTotalTitleFont);
        titleTextBox.setLocation(left, y);
        // A height of 0 is passed for the title and subtitle boxes; y is advanced manually by each
        // font's body height.
        titleTextBox.setSize(width, 0);
        titleTextBox.setMargin(0);
        titleTextBox.setTextAlignment(1048576);
        titleTextBox.setNoBorders();
        titleTextBox.setText("GRAND TOTAL");
        titleTextBox.drawOn(page.left);

        y += titleLineHeight;

        TextBox2 subtitleTextBox = new TextBox2(mHeaderNormalFont);
        subtitleTextBox.setLocation(left, y);
        subtitleTextBox.setSize(width, 0f);
        subtitleTextBox.setMargin(0f);
        subtitleTextBox.setTextAlignment(1048576);
        subtitleTextBox.setNoBorders();
        subtitleTextBox.setText("Columns (1) to (12)");
        subtitleTextBox.drawOn(page.left);

        y += normalLineHeight;
        y += additionalMargin;

        float labelPaddingWidth = 6f;

        // Minutes are zero-padded with Locale.US so digits stay ASCII; a value of 5 minutes prints
        // as "05".
        int[] hoursAndMinutes = Duration.hoursAndMinutes(grandTotalMillis);
        String hoursText = String.valueOf(hoursAndMinutes[0]);
        String minutesText = String.format(Locale.US, "%02d", hoursAndMinutes[1]);

        float hoursWidth = mGrandTotalFont.stringWidth(hoursText);
        float minutesWidth = mGrandTotalFont.stringWidth(minutesText);
        float hoursLabelWidth = mHeaderNormalFont.stringWidth("Hrs.");
        float minutesLabelWidth = mHeaderNormalFont.stringWidth("Mins.");

        // Three 6-point paddings separate the four items, and the row is centred on the box. For
        // example, widths 20 + 12 + 14 + 16 plus 18 of padding make 80, so x = left + width/2 −
        // 40.
        float totalItemsWidth = 0f;
        totalItemsWidth += hoursWidth + labelPaddingWidth;
        totalItemsWidth += hoursLabelWidth + labelPaddingWidth;
        totalItemsWidth += minutesWidth + labelPaddingWidth;
        totalItemsWidth += minutesLabelWidth;

        float x = left + (width / 2f) - (totalItemsWidth / 2f);

        TextBox2 hoursTextBox = new TextBox2(mGrandTotalFont);
        hoursTextBox.setLocation(x, y);
        hoursTextBox.setSize(hoursWidth, numberLineHeight);
        hoursTextBox.setMargin(0f);
        hoursTextBox.setVerticalAlignment(5242880);
        hoursTextBox.setNoBorders();
        hoursTextBox.setText(hoursText);
        hoursTextBox.drawOn(page.left);

        x += hoursWidth + labelPaddingWidth;

        TextBox2 hoursLabelTextBox = new TextBox2(mHeaderNormalFont);
        // The smaller-font labels are drawn one point off the numbers' y to line up with the
        // larger 12-point digits.
        hoursLabelTextBox.setLocation(x, y - 1f);
        hoursLabelTextBox.setSize(hoursLabelWidth, numberLineHeight);
        hoursLabelTextBox.setMargin(0f);
        hoursLabelTextBox.setVerticalAlignment(5242880);
        hoursLabelTextBox.setNoBorders();
        hoursLabelTextBox.setText("Hrs.");
        hoursLabelTextBox.drawOn(page.left);

        x += hoursLabelWidth + labelPaddingWidth;

        TextBox2 minutesTextBox = new TextBox2(mGrandTotalFont);
        minutesTextBox.setLocation(x, y);
        minutesTextBox.setSize(minutesWidth, numberLineHeight);
        minutesTextBox.setMargin(0f);
        minutesTextBox.setVerticalAlignment(5242880);
        minutesTextBox.setNoBorders();
        minutesTextBox.setText(minutesText);
        minutesTextBox.drawOn(page.left);

        x += minutesWidth + labelPaddingWidth;

        TextBox2 minutesLabelTextBox = new TextBox2(mHeaderNormalFont);
        minutesLabelTextBox.setLocation(x, y - 1f);
        minutesLabelTextBox.setSize(minutesLabelWidth, numberLineHeight);
        minutesLabelTextBox.setMargin(0f);
        minutesLabelTextBox.setVerticalAlignment(5242880);
        minutesLabelTextBox.setNoBorders();
        minutesLabelTextBox.setText("Mins.");
        minutesLabelTextBox.drawOn(page.left);
    }

    @Override
    protected void drawSignatureArea(Page page, float x, float y, float width, float height) throws Exception {
        // A 1-point border frames the whole signature area. The certification sentence is set at
        // its top, with a 3-point top margin and 9-point side margins.
        Box box = new Box();
        box.setLocation(x, y);
        box.setSize(width, height);
        box.setLineWidth(1);
        box.drawOn(page);

        TextBox2 textBox = new TextBox2(getFont(2));
        textBox.setLocation(x, y);
        textBox.setSize(width, height);
        textBox.setTopMargin(3);
        textBox.setLeftMargin(9);
        textBox.setRightMargin(9);
        textBox.setTextAlignment(0);
        textBox.setVerticalAlignment(4194304);
        textBox.setNoBorders();
        textBox.setText("All times and entries on this page are certified correct.");
        textBox.drawOn(page);

        // The width is split 65/35 between the signature and date slots. For example, a width of
        // 279 gives 181.35 and 97.65 points, and the date slot starts at x + 181.35.
        float pilotWidth = width * 0.65f;
        float dateWidth = width * 0.35f;
        float dateX = x + pilotWidth;

        drawNameOrSignatureLine(page, x, y, pilotWidth, height, "PILOT'S SIGNATURE");
        drawNameOrSignatureLine(page, dateX, y, dateWidth, height, "DATE");
    }

    /**
     * Draws a caption centred near the bottom of a slot, with a rule above it. When pilot
     * signatures are enabled, the slot is also filled with either the stored signature or today's
     * date, chosen by the caption text.
     */
    private void drawNameOrSignatureLine(Page page, float x, float y, float width, float height, String text) throws Exception {
        float signatureAreaMargin = 3; // From bottom
        float margin = 9; // From left and right sides

        TextBox2 text1TextBox = new TextBox2(getFont(2));
        text1TextBox.setLocation(x, y);
        text1TextBox.setSize(width, height);
        text1TextBox.setLeftMargin(margin);
        text1TextBox.setRightMargin(margin);
        text1TextBox.setBottomMargin(signatureAreaMargin);
        text1TextBox.setTextAlignment(1048576);
        text1TextBox.setVerticalAlignment(5242880);
        text1TextBox.setNoBorders();
        text1TextBox.setText(text);
        text1TextBox.drawOn(page);

        // The rule sits one caption-height plus two 3-point gaps above the slot bottom. For
        // example, height 40 and body height 6 give lineY = y + 28.
        float lineY = y + height - signatureAreaMargin - text1TextBox.getFont().getBodyHeight() - signatureAreaMargin;
        float lineX1 = x + margin;
        float lineX2 = x + width - margin;
        Line line = new Line();
        line.setStartPoint(lineX1, lineY);
        line.setEndPoint(lineX2, lineY);
        line.setWidth(.5f);
        line.drawOn(page);

        if (mOptions.pilotSignatureEnabled) {
            // The caption decides the fill: "PILOT'S SIGNATURE" contains SIGNATURE and "DATE"
            // contains DATE. SIGNATURE is tested first, so a caption containing both words gets
            // the signature.
            if (text.contains("SIGNATURE")) {
                // The signature starts below the certification line, whose height comes from the
                // same font, plus the top margin. The value passed last is the distance from that
                // start down to the rule, less the bottom margin.
                float signatureY1 = y +
                        signatureAreaMargin +
                        getFont(2).getBodyHeight() +
                        getPilotSignatureTopMargin();
                float signatureY2 = lineY -
                        signatureY1 -
                        getPilotSignatureBottomMargin();
                drawPilotSignature(page, lineX1, signatureY1, width - margin - margin, signatureY2);
            }
            else if (text.contains("DATE")) {
                // Today's date in the device's default time zone, in year-month-day form. It is
                // drawn in the area between the slot top and the rule.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                format.setTimeZone(TimeZone.getDefault());
                String date = format.format(new Date());

                float dateY1 = y;
                float dateY2 = lineY;

                TextBox2 dateTextBox = new TextBox2(getFont(3));
                dateTextBox.setLocation(x, y);
                dateTextBox.setSize(width, dateY2 - dateY1);
                dateTextBox.setLeftMargin(margin);
                dateTextBox.setRightMargin(margin);
                dateTextBox.setTextAlignment(0);
                dateTextBox.setVerticalAlignment(5242880);
                dateTextBox.setNoBorders();
                dateTextBox.setText(date);
                dateTextBox.drawOn(page);
            }
        }
    }

    /**
     * Builds a duration property whose type carries CROSS_COUNTRY_PREFIX, so getDurationProperty
     * later sends it to getCrossCountryDurationProperty.
     */
    private static String crossCountryProperty(String key) {
        return FlightProperties.getDurationProperty(CROSS_COUNTRY_PREFIX + key);
    }

    @Override
    protected PropertyType getPropertyType(String property) {
        // property must not be null, since a switch on a null String throws NullPointerException.
        // Only the two take-off/landing keys become STRING; every other key keeps the base type.
        switch (property) {
            case PROPERTY_TAKEOFFS_LANDINGS_DAY:
            case PROPERTY_TAKEOFFS_LANDINGS_NIGHT: {
                return PropertyType.STRING;
            }
        }
        return super.getPropertyType(property);
    }

    @Override
    protected boolean isPropertyNeededForEntryType(String property, Flight flight, AircraftModel aircraftModel) {
        // Take-off/landing cells are needed on every non-simulator entry. A simulator session
        // needs them only if the flight has a "sim" duration; without one the base rule is skipped
        // and false is returned.
        boolean isSimulatorSession = isSimulatorSession(flight, aircraftModel);
        switch (property) {
            case PROPERTY_TAKEOFFS_LANDINGS_DAY:
            case PROPERTY_TAKEOFFS_LANDINGS_NIGHT: {
                return !isSimulatorSession || flight.hasDuration("sim");
            }
        }
        return super.isPropertyNeededForEntryType(property, flight, aircraftModel);
    }

    @Override
    protected long getDurationProperty(String property, Flight flight, AircraftModel aircraftModel) {
        // Cross-country properties are recognised by the prefix on their duration type; every
        // other duration goes to the base class unchanged.
        String durationType = FlightProperties.getDurationType(property);
        if (durationType.startsWith(CROSS_COUNTRY_PREFIX)) {
            return getCrossCountryDurationProperty(durationType, flight);
        }
        return super.getDurationProperty(property, flight, aircraftModel);
    }

    /**
     * Returns the role/time-of-day duration capped at the flight's cross-country time. For
     * example, xc 1.5 h with day PIC 2 h gives 1.5 h; xc 3 h with day PIC 2 h gives 2 h.
     */
    private long getCrossCountryDurationProperty(String durationType, Flight flight) {
        long xcDuration = flight.getDurationLength("xc");
        // With no positive xc time the result is 0, and the role duration is never looked up.
        if (xcDuration <= 0) {
            return 0;
        }
        // Removing the prefix leaves the plain combination type, which is wrapped into an ordinary
        // duration property. Its value comes from the properties manager, honouring the
        // infer-durations option.
        durationType = durationType.substring(CROSS_COUNTRY_PREFIX.length());
        String property = FlightProperties.getDurationProperty(durationType);
        long propertyDuration = mFlightPropertiesMgr.getDurationPropertyValue(property, flight, mOptions.inferDurations);
        return Math.min(xcDuration, propertyDuration);
    }

    @Override
    protected String getStringProperty(String property, Flight flight, AircraftModel aircraftModel) {
        // Only the two synthetic take-off/landing keys are handled here; every other string
        // property goes to the base class.
        switch (property) {
            case PROPERTY_TAKEOFFS_LANDINGS_DAY: {
                return getTakeoffsLandingsDayProperty(flight);
            }
            case PROPERTY_TAKEOFFS_LANDINGS_NIGHT: {
                return getTakeoffsLandingsNightProperty(flight);
            }
        }
        return super.getStringProperty(property, flight, aircraftModel);
    }

    private String getTakeoffsLandingsDayProperty(Flight flight) {
        return formatTakeoffsAndLandings(flight.takeoffs_day, flight.landings_day);
    }

    private String getTakeoffsLandingsNightProperty(Flight flight) {
        return formatTakeoffsAndLandings(flight.takeoffs_night, flight.landings_night);
    }

    /**
     * Shared format instances reused on every formatDate call. "''" in the second pattern prints a
     * literal apostrophe before the two-digit year.
     */
    private final DateFormat mMonthDayDateFormat = new SimpleDateFormat("MMM dd", Locale.US);
    private final DateFormat mFullDateFormat = new SimpleDateFormat("MMM dd ''yy", Locale.US);

    @Override
    protected String formatDate(long millis, String dateTimeZone, boolean includeYear) {
        // The display zone is resolved from the document zone, the time format and the entry's own
        // zone. A calendar in that zone is then installed on the shared format before formatting,
        // so no zone left from a previous call carries over.
        dateTimeZone = TimeUtil.getDateDisplayTimeZone(mDateTimeZone, mTimeFormat, dateTimeZone);
        Calendar calendar = TimeUtil.createCalendar(millis, dateTimeZone);
        DateFormat format = includeYear ? mFullDateFormat : mMonthDayDateFormat;
        format.setCalendar(calendar);
        return format.format(new Date(millis));
    }

    /**
     * Returns null when neither count is positive, so the cell stays empty. Otherwise both counts
     * are shown, even a zero one: (0, 1) gives "0 / 1" and (3, 2) gives "3 / 2".
     */
    private static String formatTakeoffsAndLandings(int takeoffs, int landings) {
        if (takeoffs <= 0 && landings <= 0) {
            return null;
        }
        return takeoffs + " / " + landings;
    }

    @Override
    protected void styleColumnGroupCell(TextBox2 textBox, PdfColumnGroup columnGroup) {
        // The base styling is applied first and only the font is replaced. Single-role DUAL and
        // P.I.C. groups use the 7-point font, CO-PILOT groups the 6.5-point font, and every other
        // group the 9-point bold font.
        super.styleColumnGroupCell(textBox, columnGroup);
        if (columnGroup == mColumnGroupSeDayDual ||
                columnGroup == mColumnGroupSeDayPic ||
                columnGroup == mColumnGroupSeNightDual ||
                columnGroup == mColumnGroupSeNightPic ||
                columnGroup == mColumnGroupMeDayDual ||
                columnGroup == mColumnGroupMeDayPic ||
                columnGroup == mColumnGroupMeNightDual ||
                columnGroup == mColumnGroupMeNightPic) {
            textBox.setFont(mHeaderNormalFont);
        }
        else if (columnGroup == mColumnGroupSeDaySic ||
                columnGroup == mColumnGroupSeNightSic ||
                columnGroup == mColumnGroupMeDaySic ||
                columnGroup == mColumnGroupMeNightSic) {
            textBox.setFont(mHeaderSmallFont);
        }
        else {
            textBox.setFont(mHeaderBoldFont);
        }
    }

    @Override
    protected void styleColumnHeaderCell(TextBox2 textBox, PdfColumn column) {
        super.styleColumnHeaderCell(textBox, column);
        // DATE and the two crew-name columns get bold headers. The CO-PILOT headers of the two
        // cross-country SIC columns get the small font, a 2-point top margin and −1 spacing inside
        // their 36-point width; all others use the normal 7-point font.
        if (column == DATE || column == CREW_MEMBER_PIC_NAME || column == CREW_MEMBER_SIC_OR_STUDENT_OR_PASSENGER_NAME) {
            textBox.setFont(mHeaderBoldFont);
        }
        else if (column == CROSS_COUNTRY_DAY_SIC || column == CROSS_COUNTRY_NIGHT_SIC) {
            textBox.setTopMargin(2);
            textBox.setFont(mHeaderSmallFont);
            textBox.setSpacing(-1);
        }
        else {
            textBox.setFont(mHeaderNormalFont);
        }
    }

    @Override
    protected void styleTotalsLabelCell(TextBox2 textBox) {
        // The base styling is kept and the three totals labels are switched to the 9-point bold
        // header font.
        super.styleTotalsLabelCell(textBox);
        textBox.setFont(mHeaderBoldFont);
    }
}
