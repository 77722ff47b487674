package com.obbevio.logbook.pdf;

import android.content.Context;
import android.text.TextUtils;

import com.obbevio.logbook.Aircraft;
import com.obbevio.logbook.AircraftCategoryClass;
import com.obbevio.logbook.AircraftModel;
import com.obbevio.logbook.CrewMember;
import com.obbevio.logbook.Duration;
import com.obbevio.logbook.Flight;
import com.obbevio.logbook.FlightProperties;
import com.obbevio.logbook.Log;
import com.obbevio.logbook.LogbookProvider;
import com.obbevio.logbook.PropertyType;
import com.obbevio.logbook.Settings;
import com.obbevio.logbook.Totals;
import com.obbevio.logbook.util.TimeUtil;
import com.pdfjet.A4;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Letter;
import com.pdfjet.Line;
import com.pdfjet.PDF;
import com.pdfjet.Page;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * A logbook printed as a table on landscape pages: header rows of column groups and columns, one
 * row per flight, and the page, forward and to-date totals below, with the pilot's signature
 * area. A subclass names the columns and may replace any part of the drawing. Durations are in
 * milliseconds, as Flight and Totals keep them.
 */
public abstract class AbstractPdf {
    /** Simulator time: the flight's "sim" duration. */
    public static final String PROPERTY_SIMULATOR = FlightProperties.getDurationProperty("sim");

    /**
     * Prefixes of the derived duration types that getDurationProperty computes itself rather than
     * FlightProperties.
     */
    private static final String PREFIX_CATEGORY_AND_CLASS = "_category_class:";
    private static final String PREFIX_SINGLE_ENGINE = "_single_engine:";
    private static final String PREFIX_MULTI_ENGINE = "_multi_engine:";

    /**
     * String properties formatted in getStringProperty.
     */
    private static final String PROPERTY_DATE_MONTH_AND_DAY = "_date_month_and_day";
    private static final String PROPERTY_AIRCRAFT_MODEL = "aircraftModel";
    private static final String PROPERTY_AIRCRAFT_IDENT = "aircraftIdent";
    private static final String PROPERTY_FROM_AIRPORT = "fromAirport";
    private static final String PROPERTY_TO_AND_WAYPOINT_AIRPORTS = "_to_and_waypoint_airports";
    private static final String PROPERTY_NOTES = "notes";
    /**
     * Built with an empty name, these are the prefixes that every crew member and approaches
     * property starts with.
     */
    private static final String CREW_MEMBER_PROPERTY_PREFIX = FlightProperties.getCrewMemberProperty("");
    private static final String APPROACHES_PROPERTY_PREFIX = FlightProperties.getApproachesProperty("");

    /** Width and height of the Letter page the layouts are drawn for, landscape. */
    private static final float LETTER_LANDSCAPE_WIDTH = Letter.LANDSCAPE[0];
    /**
     * Height kept above the table for the page header, whether or not a header text is drawn.
     */
    private static final float PAGE_HEADER_HEIGHT = 20;

    /** Reports how far the export is, from the thread that writes it. */
    public interface ProgressListener {
        void onProgress(int flightsDone, int flightsTotal);
    }

    protected final Context mContext;
    protected final PdfOptions mOptions;
    protected final FlightProperties mFlightPropertiesMgr;
    /** The zone dates are shown in, or null for each flight's own (see TimeUtil). */
    protected String mDateTimeZone;
    /** TimeUtil.TIME_FORMAT_LOCAL or TIME_FORMAT_UTC. */
    protected int mTimeFormat = TimeUtil.TIME_FORMAT_LOCAL;

    private final Settings.DurationFormat mDurationFormat;
    private final List<PdfWarning> mWarnings = new ArrayList<>();
    /**
     * mAircraftModels is keyed by model id; mAircraftModelIds maps an aircraft ident to its model
     * id. Both are filled by loadEntities.
     */
    private final Map<String, AircraftModel> mAircraftModels = new HashMap<>();
    private final Map<String, String> mAircraftModelIds = new HashMap<>();
    private final Map<Long, CrewMember> mCrewMembers = new HashMap<>();
    private Font[] mFonts;
    /**
     * The row being drawn on the current page, starting at 0. getStringProperty reads it to show
     * the year on the first row only.
     */
    private int mRow;

    protected AbstractPdf(Context context, PdfOptions options) {
        mContext = context;
        mOptions = options;
        mFlightPropertiesMgr = FlightProperties.getInstance(context);
        mDurationFormat = new Settings(context).getDurationFormat();
    }

    // ---- Writing

    /** Writes the flights (oldest first) as this PDF. Warnings are read after with getWarnings. */
    public void write(OutputStream out, List<Flight> flights, ProgressListener listener)
            throws Exception {
        // Loaded at the start of each write; the lookups while drawing read only these maps.
        loadEntities();
        PDF pdf = new PDF(out);
        initialize(pdf);

        // A layout whose totals sit right under the header has no flight rows: one page takes all.
        boolean hasEntryRows = getTableTotalsY() > getTableY() + getTableHeaderHeight();
        int rowsPerPage = hasEntryRows ? getNumRowsPerPage() : Integer.MAX_VALUE;
        Totals forwardTotals = new Totals();
        int done = 0;
        // do-while: an empty flight list still gives one page, with zero totals.
        do {
            LogbookPage page = startPage(pdf);
            Totals pageTotals = new Totals();
            // done counts flights across pages; mRow restarts at 0 on each page.
            for (mRow = 0; mRow < rowsPerPage && done < flights.size(); mRow++, done++) {
                Flight flight = flights.get(done);
                AircraftModel aircraftModel = findAircraftModel(flight);
                drawFlight(page, flight, aircraftModel);
                addFlightTotals(flight, aircraftModel, pageTotals, mDurationFormat);
                if (listener != null) {
                    listener.onProgress(done + 1, flights.size());
                }
            }
            Totals toDateTotals = new Totals();
            // To date is everything before this page plus this page, and it becomes the next
            // page's forward totals.
            addTotals(toDateTotals, forwardTotals);
            addTotals(toDateTotals, pageTotals);
            drawTotals(page, pageTotals, forwardTotals, toDateTotals);
            drawSignatureArea(page);
            finishPage(page);
            // Pages are added only after all their drawing. The left page is added before the
            // right.
            pdf.addPage(page.left);
            if (page.right != null) {
                pdf.addPage(page.right);
            }
            forwardTotals = toDateTotals;
        } while (done < flights.size());

        finish();
        pdf.close();
    }

    public List<PdfWarning> getWarnings() {
        return mWarnings;
    }

    protected void addWarning(PdfWarning warning) {
        mWarnings.add(warning);
    }

    /** Creates the fonts: 0 page header, 1 table header, 2 small text, 3 entries. */
    public void initialize(PDF pdf) throws Exception {
        // Index 4, oblique at 14 points, is the font drawPilotSignature uses.
        mFonts = new Font[] { new Font(pdf, CoreFont.HELVETICA_BOLD), new Font(pdf, CoreFont.HELVETICA_BOLD),
                new Font(pdf, CoreFont.HELVETICA), new Font(pdf, CoreFont.HELVETICA),
                new Font(pdf, CoreFont.HELVETICA_OBLIQUE) };
        mFonts[0].setSize(12);
        mFonts[1].setSize(8);
        mFonts[2].setSize(7);
        mFonts[3].setSize(8);
        mFonts[4].setSize(14);
    }

    /** Called once all pages are drawn, before the PDF is closed. */
    protected void finish() {
    }

    protected Font getFont(int index) {
        return mFonts[index];
    }

    private LogbookPage startPage(PDF pdf) throws Exception {
        float[] size = getPageSize();
        // Added to the PDF once drawn: adding a page closes the one before it to drawing.
        Page left = new Page(pdf, size, false);
        // A single-page layout has no right page. getPage returns null for index 1 then, which no
        // loop asks for.
        Page right = getNumPagesPerLogbookPage() > 1 ? new Page(pdf, size, false) : null;
        LogbookPage page = new LogbookPage(left, right);
        // Offsets are recomputed for every logbook page.
        layOutColumns();
        for (int i = 0; i < getNumPagesPerLogbookPage(); i++) {
            drawPageHeader(getPage(page, i), i);
            drawTableHeader(getPage(page, i), i);
        }
        return page;
    }

    private static Page getPage(LogbookPage page, int index) {
        return index == 0 ? page.left : page.right;
    }

    private float[] getPageSize() {
        return mOptions.pageSize == PdfOptions.PageSize.A4 ? A4.LANDSCAPE : Letter.LANDSCAPE;
    }

    /**
     * A subclass returning 1 gets no right page, and getColumns is then asked only for page 0.
     */
    protected int getNumPagesPerLogbookPage() {
        return 2;
    }

    // ---- Layout

    protected abstract PdfColumn[] getColumns(int page);

    protected abstract PdfColumnGroup[] getColumnGroups();

    /** Margin at the binding edge: the right of a left page, the left of a right page. */
    protected float getMarginInside() {
        return 18;
    }

    protected float getMarginOutside() {
        return 18;
    }

    protected float getMarginTop() {
        return 27;
    }

    protected float getMarginBottom() {
        return 27;
    }

    /** The outside margin that keeps a layout made for Letter the same size on this page size. */
    protected float adjustMarginOutsideForPageSize(float letterMargin) {
        // A4 landscape is about 50 points wider than Letter's 792. The outside margin takes the
        // difference, so the table keeps its Letter width.
        return letterMargin + getPageSize()[0] - LETTER_LANDSCAPE_WIDTH;
    }

    protected String getPageHeaderText() {
        return null;
    }

    protected int getNumHeaderRows() {
        return 2;
    }

    protected float getHeaderRowHeight() {
        return 18;
    }

    protected float getEntryRowHeight() {
        return 18;
    }

    /** As many rows as fit between the header and the totals. */
    protected int getNumRowsPerPage() {
        // Example: Letter landscape is 612 high. With the defaults, 612 - 27 - 47 - 36 - 54 = 448
        // points, and 448 / 18 = 24.9, so 24 rows. The result is at least 1 even when nothing
        // fits.
        float available = getPageSize()[1] - getMarginBottom() - getTableY() - getTableHeaderHeight()
                - getTableTotalsHeight();
        return Math.max(1, (int) Math.floor(available / getEntryRowHeight()));
    }

    /** One totals row per totals label: page, forward and to date. */
    protected int getNumTotalsRows() {
        return getTotalsLabels().length;
    }

    protected float getTableX(int page) {
        // Page 0 is the left page, whose binding edge is on the right, so its table starts after
        // the outside margin.
        return page == 0 ? getMarginOutside() : getMarginInside();
    }

    protected float getTableY() {
        return getMarginTop() + PAGE_HEADER_HEIGHT;
    }

    protected float getTableWidth(int page) {
        float width = 0;
        for (PdfColumn column : getColumns(page)) {
            // A column placed at another column's offset overlaps it and adds no width.
            if (column.offsetFrom == null) {
                width += column.width;
            }
        }
        return width;
    }

    protected float getTableHeaderHeight() {
        return getNumHeaderRows() * getHeaderRowHeight();
    }

    protected float getTableTotalsY() {
        return getTableY() + getTableHeaderHeight() + getNumRowsPerPage() * getEntryRowHeight();
    }

    protected float getTableTotalsHeight() {
        return getNumTotalsRows() * getEntryRowHeight();
    }

    /** The columns whose cells hold the totals labels, one label per totals row. */
    protected PdfColumn[] getTotalsLabelColumns() {
        return new PdfColumn[0];
    }

    protected String[] getTotalsLabels() {
        return new String[] { "PAGE TOTALS", "TOTALS FORWARD", "TOTALS TO DATE" };
    }

    /** The columns of the left page under which the signature area sits, in the totals rows. */
    protected PdfColumn[] getSignatureAreaColumns() {
        return new PdfColumn[0];
    }

    protected float getPilotSignatureTopMargin() {
        return 2;
    }

    protected float getPilotSignatureBottomMargin() {
        return 2;
    }

    private void layOutColumns() {
        for (int i = 0; i < getNumPagesPerLogbookPage(); i++) {
            float x = 0;
            for (PdfColumn column : getColumns(i)) {
                // Takes the offset its column has at this moment, so that column must come earlier
                // in the list or on an earlier page.
                if (column.offsetFrom != null) {
                    column.offset = column.offsetFrom.offset;
                } else {
                    column.offset = x;
                    x += column.width;
                }
            }
        }
    }

    private int findPageIndex(PdfColumn column) {
        for (int i = 0; i < getNumPagesPerLogbookPage(); i++) {
            // Throws when no page holds the column, so label and signature columns must be among
            // those getColumns returns.
            if (Arrays.asList(getColumns(i)).contains(column)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No page has column " + column.property);
    }

    /** The column showing or totalling the property, or null. */
    protected PdfColumn findColumn(String property) {
        for (int i = 0; i < getNumPagesPerLogbookPage(); i++) {
            for (PdfColumn column : getColumns(i)) {
                // The first match wins, left page before right.
                if (column.property.equals(property) || column.extraProperties.contains(property)) {
                    return column;
                }
            }
        }
        return null;
    }

    /** Every property the columns show or carry, each once. */
    protected Iterable<String> getPropertiesToTotal() {
        // Keeps column order, and counts each property once even when two columns show it.
        Set<String> properties = new LinkedHashSet<>();
        for (int i = 0; i < getNumPagesPerLogbookPage(); i++) {
            for (PdfColumn column : getColumns(i)) {
                properties.add(column.property);
                properties.addAll(column.extraProperties);
            }
        }
        return properties;
    }

    protected boolean isCellWideEnough(TextBox2 textBox, String text) {
        return textBox.getTextWidthWithMargins(text) <= textBox.getWidth();
    }

    // ---- Drawing

    private void drawPageHeader(Page page, int pageIndex) throws Exception {
        String text = getPageHeaderText();
        if (text == null) {
            return;
        }
        TextBox2 textBox = new TextBox2(getFont(0));
        textBox.setLocation(getTableX(pageIndex), getMarginTop());
        textBox.setSize(getTableWidth(pageIndex), PAGE_HEADER_HEIGHT);
        textBox.setNoBorders();
        textBox.setMargin(0);
        textBox.setText(text);
        textBox.drawOn(page);
    }

    private void drawTableHeader(Page page, int pageIndex) throws Exception {
        List<PdfColumn> columns = Arrays.asList(getColumns(pageIndex));
        PdfColumnGroup[] groups = getColumnGroups();
        float tableX = getTableX(pageIndex);
        float rowHeight = getHeaderRowHeight();
        for (PdfColumnGroup group : groups) {
            // A group is drawn only on a page that has all its columns. A group split across pages
            // is drawn on neither.
            if (!columns.containsAll(group.columns)) {
                continue;
            }
            // The cell runs from the group's leftmost column edge to its rightmost one.
            float left = Float.MAX_VALUE;
            float right = 0;
            for (PdfColumn column : group.columns) {
                left = Math.min(left, column.offset);
                right = Math.max(right, column.offset + column.width);
            }
            int row = getHeaderRow(groups, group.columns, group);
            TextBox2 cell = new TextBox2(getFont(1));
            cell.setLocation(tableX + left, getTableY() + row * rowHeight);
            cell.setSize(right - left, group.rowSpan * rowHeight);
            styleTableHeaderCell(cell);
            styleColumnGroupCell(cell, group);
            cell.setText(group.headerText);
            cell.drawOn(page);
        }
        for (PdfColumn column : columns) {
            int row = getHeaderRow(groups, Arrays.asList(column), null);
            // Columns placed at another's offset get no header. A column whose groups already fill
            // every header row gets none either.
            if (column.offsetFrom != null || row >= getNumHeaderRows()) {
                continue;
            }
            TextBox2 cell = new TextBox2(getFont(1));
            cell.setLocation(tableX + column.offset, getTableY() + row * rowHeight);
            // The header fills the rows below the column's groups, down to the first flight row.
            cell.setSize(column.width, (getNumHeaderRows() - row) * rowHeight);
            styleTableHeaderCell(cell);
            styleColumnHeaderCell(cell, column);
            cell.setText(column.headerText);
            cell.drawOn(page);
        }
    }

    /** The header row of a cell: below every other group holding all of its columns. */
    private static int getHeaderRow(PdfColumnGroup[] groups, List<PdfColumn> columns,
                                    PdfColumnGroup self) {
        // Example: a column inside a group of rowSpan 1 that sits inside another group of rowSpan
        // 1 starts at row 2. For a group, another group with exactly the same columns isn't
        // counted, so the two share a row.
        int row = 0;
        for (PdfColumnGroup group : groups) {
            if (group != self && group.columns.containsAll(columns)
                    && (self == null || !columns.containsAll(group.columns))) {
                row += group.rowSpan;
            }
        }
        return row;
    }

    protected void styleTableHeaderCell(TextBox2 textBox) {
        textBox.setTextAlignment(0x100000);
        textBox.setVerticalAlignment(0x100000);
        textBox.setLineWidth(1f);
        textBox.setMargin(1);
        textBox.setWrap(true);
    }

    protected void styleColumnGroupCell(TextBox2 textBox, PdfColumnGroup columnGroup) {
        textBox.setFont(getFont(1));
    }

    protected void styleColumnHeaderCell(TextBox2 textBox, PdfColumn column) {
        textBox.setFont(getFont(1));
    }

    protected void styleTotalsLabelCell(TextBox2 textBox) {
        textBox.setTextAlignment(0x200000);
        textBox.setVerticalAlignment(0x100000);
        textBox.setNoBorders();
    }

    /** One row: each column's value for the flight, on the left and right pages. */
    public void drawFlight(LogbookPage page, Flight flight, AircraftModel aircraftModel)
            throws Exception {
        // mRow counts rows on this page, so each page's rows start right under its header.
        float rowTop = getTableY() + getTableHeaderHeight() + mRow * getEntryRowHeight();
        for (int i = 0; i < getNumPagesPerLogbookPage(); i++) {
            for (PdfColumn column : getColumns(i)) {
                String text = formatProperty(column.property, flight, aircraftModel);
                // An empty value draws no cell at all.
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                TextBox2 cell = new TextBox2(getFont(3));
                cell.setLocation(getTableX(i) + column.offset, rowTop);
                cell.setSize(column.width, getEntryRowHeight());
                cell.setTextAlignment(getPropertyType(column.property) == PropertyType.STRING ? 0 : 0x200000);
                cell.setVerticalAlignment(0x100000);
                cell.setNoBorders();
                cell.setText(text);
                cell.drawOn(getPage(page, i));
            }
        }
    }

    private String formatProperty(String property, Flight flight, AircraftModel aircraftModel) {
        // A property the entry type doesn't need is blank in the row and, through addFlightTotals,
        // left out of the totals.
        if (!isPropertyNeededForEntryType(property, flight, aircraftModel)) {
            return null;
        }
        switch (getPropertyType(property)) {
            case DURATION:
                return formatDuration(getDurationProperty(property, flight, aircraftModel));
            case INT:
                return formatInteger(getIntegerProperty(property, flight, aircraftModel));
            default:
                return getStringProperty(property, flight, aircraftModel);
        }
    }

    /** The page, forward and to-date rows: the labels, then each column's totals. */
    public void drawTotals(LogbookPage page, Totals pageTotals, Totals forwardTotals,
                           Totals toDateTotals) throws Exception {
        // Must be in the order of getTotalsLabels: page, forward, to date.
        Totals[] rows = { pageTotals, forwardTotals, toDateTotals };
        String[] labels = getTotalsLabels();
        PdfColumn[] labelColumns = getTotalsLabelColumns();
        for (int row = 0; row < rows.length; row++) {
            float rowTop = getTableTotalsY() + row * getEntryRowHeight();
            // Label columns are treated as adjacent: one cell from the first column's offset, as
            // wide as all of them, on that column's page.
            if (labelColumns.length > 0) {
                PdfColumn first = labelColumns[0];
                float width = 0;
                for (PdfColumn column : labelColumns) {
                    width += column.width;
                }
                TextBox2 cell = new TextBox2(getFont(1));
                cell.setLocation(getTableX(findPageIndex(first)) + first.offset, rowTop);
                cell.setSize(width, getEntryRowHeight());
                styleTotalsLabelCell(cell);
                cell.setText(labels[row]);
                cell.drawOn(getPage(page, findPageIndex(first)));
            }
            for (int i = 0; i < getNumPagesPerLogbookPage(); i++) {
                for (PdfColumn column : getColumns(i)) {
                    PropertyType type = getPropertyType(column.property);
                    // Only duration and integer columns get totals; string columns stay empty.
                    if (type == PropertyType.DURATION) {
                        drawTotalCell(page, column, rowTop,
                                formatDuration(rows[row].getDurationTotal(column.property)));
                    } else if (type == PropertyType.INT) {
                        drawTotalCell(page, column, rowTop,
                                formatInteger(rows[row].getTotal(column.property)));
                    }
                }
            }
        }
    }

    protected void drawTotalCell(LogbookPage page, PdfColumn column, float rowTop, String text)
            throws Exception {
        // Zero totals format as "", so their cells stay empty.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int pageIndex = findPageIndex(column);
        TextBox2 cell = new TextBox2(getFont(3));
        cell.setLocation(getTableX(pageIndex) + column.offset, rowTop);
        cell.setSize(column.width, getEntryRowHeight());
        cell.setTextAlignment(0x200000);
        cell.setVerticalAlignment(0x100000);
        cell.setNoBorders();
        cell.setText(text);
        cell.drawOn(getPage(page, pageIndex));
    }

    /** The signature area under getSignatureAreaColumns, across the totals rows. */
    public void drawSignatureArea(LogbookPage page) throws Exception {
        PdfColumn[] columns = getSignatureAreaColumns();
        // A layout without signature columns draws no signature area.
        if (columns.length == 0) {
            return;
        }
        float width = 0;
        for (PdfColumn column : columns) {
            width += column.width;
        }
        int pageIndex = findPageIndex(columns[0]);
        drawSignatureArea(getPage(page, pageIndex), getTableX(pageIndex) + columns[0].offset,
                getTableTotalsY(), width, getTableTotalsHeight());
    }

    /**
     * Draws nothing here. An overriding layout fills the area, and drawPilotSignature can write
     * the name into it.
     */
    protected void drawSignatureArea(Page page, float x, float y, float width, float height)
            throws Exception {
    }

    /** The pilot's name as the signature, fitted to the area. */
    protected void drawPilotSignature(Page page, float x, float y, float width, float height)
            throws Exception {
        // Without a pilot name nothing is drawn.
        if (TextUtils.isEmpty(mOptions.pilotSignatureName)) {
            return;
        }
        TextBox2 textBox = new TextBox2(getFont(4));
        textBox.setLocation(x, y);
        textBox.setSize(width, height);
        textBox.setMargin(0);
        textBox.setVerticalAlignment(0x500000);
        textBox.setNoBorders();
        textBox.setText(mOptions.pilotSignatureName);
        textBox.drawOn(page);
    }

    /** The grid: row lines and column lines over the flight rows and the totals. */
    public void finishPage(LogbookPage page) throws Exception {
        float rowsTop = getTableY() + getTableHeaderHeight();
        float totalsBottom = getTableTotalsY() + getTableTotalsHeight();
        List<PdfColumn> labelColumns = Arrays.asList(getTotalsLabelColumns());
        for (int i = 0; i < getNumPagesPerLogbookPage(); i++) {
            Page pdfPage = getPage(page, i);
            float x1 = getTableX(i);
            float x2 = x1 + getTableWidth(i);
            // The 0.1 tolerance lets repeated float steps of the row height still reach the last
            // line at totalsBottom.
            for (float y = rowsTop; y <= totalsBottom + 0.1f; y += getEntryRowHeight()) {
                // The line under the header and the lines from the top of the totals down are
                // thick; lines between flight rows are thin.
                float width = y == rowsTop || y >= getTableTotalsY() - 0.1f ? 1f : 0.5f;
                // Flight row lines, the top of the totals and the bottom line cross the whole
                // table. Only the lines between totals rows are drawn per column.
                if (y < getTableTotalsY() + 0.1f || y > totalsBottom - 0.1f) {
                    drawLine(pdfPage, x1, y, x2, y, width);
                    continue;
                }
                // Between the totals rows, the lines cross only the totals and their labels, not
                // the boxes (signature, grand total) that the other columns leave room for.
                for (PdfColumn column : getColumns(i)) {
                    if (column.offsetFrom == null && (isTotalled(column) || labelColumns.contains(column))) {
                        drawLine(pdfPage, x1 + column.offset, y, x1 + column.offset + column.width, y, width);
                    }
                }
            }
            for (PdfColumn column : getColumns(i)) {
                if (column.offsetFrom != null) {
                    continue;
                }
                // Columns with no totals leave the totals area open for the labels and signature.
                float bottom = isTotalled(column) ? totalsBottom : getTableTotalsY();
                drawLine(pdfPage, x1 + column.offset, rowsTop, x1 + column.offset, bottom, 0.5f);
            }
            // The right edge runs through flight rows and totals, whatever the last column is.
            drawLine(pdfPage, x2, rowsTop, x2, totalsBottom, 1f);
        }
    }

    private boolean isTotalled(PdfColumn column) {
        // A string column with extra properties counts as totalled, since it carries the totals of
        // those extras.
        return getPropertyType(column.property) != PropertyType.STRING || !column.extraProperties.isEmpty();
    }

    private static void drawLine(Page page, float x1, float y1, float x2, float y2, float width)
            throws Exception {
        Line line = new Line();
        line.setStartPoint(x1, y1);
        line.setEndPoint(x2, y2);
        line.setWidth(width);
        line.drawOn(page);
    }

    // ---- Totals

    /** Adds the flight's value of every property to total that its entry type needs. */
    public void addFlightTotals(Flight flight, AircraftModel aircraftModel, Totals totals,
                                Settings.DurationFormat durationFormat) {
        // Example: with tenths of hours the unit is 6 minutes, so a 50-minute duration adds 48
        // minutes. Otherwise the unit is one minute.
        long unit = durationFormat == Settings.DurationFormat.HOURS_TENTHS ? 6 * 60000 : 60000;
        for (String property : getPropertiesToTotal()) {
            if (!isPropertyNeededForEntryType(property, flight, aircraftModel)) {
                continue;
            }
            switch (getPropertyType(property)) {
                case DURATION:
                    long millis = getDurationProperty(property, flight, aircraftModel);
                    // Rounded as each row shows it, so the totals add up to the rows.
                    totals.addDuration(property, Math.round((double) millis / unit) * unit);
                    break;
                case INT:
                    totals.add(property, getIntegerProperty(property, flight, aircraftModel));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds every property to total. Those a page had no values for add 0.
     */
    private void addTotals(Totals to, Totals from) {
        for (String property : getPropertiesToTotal()) {
            PropertyType type = getPropertyType(property);
            if (type == PropertyType.DURATION) {
                to.addDuration(property, from.getDurationTotal(property));
            } else if (type == PropertyType.INT) {
                to.add(property, from.getTotal(property));
            }
        }
    }

    // ---- Flight properties

    protected PropertyType getPropertyType(String property) {
        if (FlightProperties.isDurationProperty(property)) {
            return PropertyType.DURATION;
        }
        // Approaches properties are matched by prefix. Other integer properties must be listed in
        // INTEGER_PROPERTIES.
        if (property.startsWith(APPROACHES_PROPERTY_PREFIX)
                || Arrays.asList(FlightProperties.INTEGER_PROPERTIES).contains(property)) {
            return PropertyType.INT;
        }
        return PropertyType.STRING;
    }

    protected boolean isPropertyNeededForEntryType(String property, Flight flight,
                                                   AircraftModel aircraftModel) {
        // Every property counts here; an overriding layout can drop properties per flight.
        return true;
    }

    protected boolean isSimulatorSession(Flight flight, AircraftModel aircraftModel) {
        // A flight counts as a simulator session when marked so, or when its aircraft model is a
        // simulator.
        return flight.simulator || (aircraftModel != null && aircraftModel.simulator);
    }

    /** Total time in aircraft of this category and class. */
    public static String categoryAndClassProperty(AircraftCategoryClass categoryClass) {
        // The duration type is the prefix, then the category's raw value, a slash and the class's
        // raw value. getDurationProperty matches this against the flight's model.
        return FlightProperties.getDurationProperty(PREFIX_CATEGORY_AND_CLASS
                + categoryClass.getCategory().getRawValue() + "/" + categoryClass.getClass_().getRawValue());
    }

    /** The duration type's time in single-engine aircraft. */
    public static String singleEngineProperty(String durationType) {
        return FlightProperties.getDurationProperty(PREFIX_SINGLE_ENGINE + durationType);
    }

    /** The duration type's time in multi-engine aircraft. */
    public static String multiEngineProperty(String durationType) {
        return FlightProperties.getDurationProperty(PREFIX_MULTI_ENGINE + durationType);
    }

    protected long getDurationProperty(String property, Flight flight, AircraftModel aircraftModel) {
        String type = FlightProperties.getDurationType(property);
        // Simulator sessions and flights with no known model get no time in the derived aircraft
        // durations below.
        boolean inAircraft = aircraftModel != null && !isSimulatorSession(flight, aircraftModel);
        if (type.startsWith(PREFIX_CATEGORY_AND_CLASS)) {
            String categoryAndClass = aircraftModel == null ? null
                    : aircraftModel.category + "/" + aircraftModel.class_;
            // Category and class time is the flight's total time, counted only when the model's
            // category and class match the property.
            return inAircraft && type.equals(PREFIX_CATEGORY_AND_CLASS + categoryAndClass)
                    ? mFlightPropertiesMgr.getDurationPropertyValue(
                            FlightProperties.getDurationProperty("total"), flight, mOptions.inferDurations)
                    : 0;
        }
        if (type.startsWith(PREFIX_SINGLE_ENGINE) || type.startsWith(PREFIX_MULTI_ENGINE)) {
            boolean multiEngine = type.startsWith(PREFIX_MULTI_ENGINE);
            String prefix = multiEngine ? PREFIX_MULTI_ENGINE : PREFIX_SINGLE_ENGINE;
            // After the prefix comes a duration type. That duration counts only when the model's
            // multiEngine matches the prefix.
            return inAircraft && aircraftModel.multiEngine == multiEngine
                    ? mFlightPropertiesMgr.getDurationPropertyValue(FlightProperties.getDurationProperty(
                            type.substring(prefix.length())), flight, mOptions.inferDurations)
                    : 0;
        }
        return mFlightPropertiesMgr.getDurationPropertyValue(property, flight, mOptions.inferDurations);
    }

    protected int getIntegerProperty(String property, Flight flight, AircraftModel aircraftModel) {
        if (property.startsWith(APPROACHES_PROPERTY_PREFIX)) {
            return mFlightPropertiesMgr.getApproachesPropertyValue(property, flight);
        }
        return mFlightPropertiesMgr.getIntegerPropertyValue(property, flight);
    }

    protected String getStringProperty(String property, Flight flight, AircraftModel aircraftModel) {
        switch (property) {
            case PROPERTY_DATE_MONTH_AND_DAY:
                // The year shows on the page's first row.
                return formatDate(flight.date, flight.depart_time_zone != null
                        ? flight.depart_time_zone : TimeZone.getDefault().getID(), mRow == 0);
            case PROPERTY_AIRCRAFT_MODEL:
                // With a known model this shows its manufacturer and name; otherwise it shows the
                // flight's own model text.
                return aircraftModel != null
                        ? (joinNames(aircraftModel.manufacturer, aircraftModel.modelName))
                        : flight.aircraft_model;
            case PROPERTY_AIRCRAFT_IDENT:
                return flight.aircraft_ident;
            case PROPERTY_FROM_AIRPORT:
                return flight.from_airport;
            case PROPERTY_TO_AND_WAYPOINT_AIRPORTS:
                return getToAndWaypointAirports(flight);
            case PROPERTY_NOTES:
                return flight.notes;
        }
        if (property.startsWith(CREW_MEMBER_PROPERTY_PREFIX)) {
            return getCrewMemberNames(property.substring(CREW_MEMBER_PROPERTY_PREFIX.length()), flight);
        }
        return null;
    }

    private static String joinNames(String a, String b) {
        // A null or empty first part adds no space; a null second part adds nothing.
        return (TextUtils.isEmpty(a) ? "" : a + " ") + (b != null ? b : "");
    }

    private static String getToAndWaypointAirports(Flight flight) {
        // Waypoints come first, then the destination, separated by spaces.
        List<String> airports = new ArrayList<>();
        try {
            JSONArray waypoints = flight.getWaypointAirportsAsJson();
            for (int i = 0; i < waypoints.length(); i++) {
                airports.add(waypoints.getJSONObject(i).optString("code"));
            }
        } catch (JSONException e) {
            // With unreadable waypoints, the codes read before the error are kept.
            Log.w("Flight %d has unreadable waypoints", flight.id);
        }
        if (flight.to_airport != null) {
            airports.add(flight.to_airport);
        }
        return TextUtils.join(" ", airports);
    }

    /** The names of the flight's crew members holding any of the positions (joined by ","). */
    private String getCrewMemberNames(String positions, Flight flight) {
        // The positions are the property name after the crew member prefix.
        List<String> wanted = Arrays.asList(positions.split(","));
        List<String> names = new ArrayList<>();
        try {
            JSONArray members = flight.getCrewMembersAsJson();
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                CrewMember crewMember = mCrewMembers.get(member.optLong("crewMember"));
                // Members whose crew member id isn't in the logbook are skipped.
                if (wanted.contains(member.optString("position")) && crewMember != null) {
                    // trim drops the trailing space when the last name is missing.
                    names.add(joinNames(crewMember.firstName, crewMember.lastName).trim());
                }
            }
        } catch (JSONException e) {
            Log.w("Flight %d has unreadable crew members", flight.id);
        }
        return TextUtils.join(", ", names);
    }

    // ---- Formatting

    /** The duration as the settings format it; "" for none. */
    protected String formatDuration(long millis) {
        // Zero prints as "", so empty cells stay blank.
        return millis != 0 ? Duration.format(millis, mDurationFormat) : "";
    }

    /** The number; "" for zero. */
    protected String formatInteger(int value) {
        return value != 0 ? String.valueOf(value) : "";
    }

    protected String formatDate(long millis, String dateTimeZone, boolean includeYear) {
        String zone = TimeUtil.getDateDisplayTimeZone(mDateTimeZone, mTimeFormat, dateTimeZone);
        Calendar calendar = TimeUtil.createCalendar(millis, zone);
        // Locale.US keeps the digits and pattern the same whatever the device locale.
        DateFormat format = new SimpleDateFormat(includeYear ? "yyyy-MM-dd" : "MM-dd", Locale.US);
        format.setCalendar(calendar);
        return format.format(new Date(millis));
    }

    // ---- Entities

    private void loadEntities() {
        for (AircraftModel model : AircraftModel.listFromAndClose(mContext.getContentResolver().query(
                LogbookProvider.getAircraftModelsUri(), AircraftModel.Columns.ALL, null, null, null))) {
            // Keyed by model id; when an id repeats, the last model wins.
            mAircraftModels.put(model.modelId, model);
        }
        for (Aircraft aircraft : Aircraft.listFromAndClose(mContext.getContentResolver().query(
                LogbookProvider.getAircraftUri(), Aircraft.Columns.ALL, null, null, null))) {
            mAircraftModelIds.put(aircraft.ident, aircraft.model);
        }
        for (CrewMember crewMember : CrewMember.listFromAndClose(mContext.getContentResolver().query(
                LogbookProvider.getCrewMembersUri(), CrewMember.Columns.ALL, null, null, null))) {
            mCrewMembers.put(crewMember.id, crewMember);
        }
    }

    /** The flight's aircraft model, else that of its aircraft; null if neither is known. */
    private AircraftModel findAircraftModel(Flight flight) {
        // The flight's own model id wins over its aircraft's. With neither, or with a model id not
        // in the logbook, the result is null.
        String modelId = flight.aircraft_model != null ? flight.aircraft_model
                : mAircraftModelIds.get(flight.aircraft_ident);
        return modelId != null ? mAircraftModels.get(modelId) : null;
    }
}
