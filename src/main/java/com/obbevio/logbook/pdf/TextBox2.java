/*
 * Draws a text cell itself rather than through the base class's drawing. drawOn lays out lines
 * with layOutLines and measures the box with getHeight. It then strokes the borders, drops lines
 * that don't fit when clipping, and places each line by the two alignments. Margins are kept per
 * side in this class, so the setters here, not the base margin alone, decide the space around the
 * text. getTextWidthWithMargins lets callers size a column to its text before drawing.
 */
package com.obbevio.logbook.pdf;

import com.pdfjet.Border;
import com.pdfjet.Font;
import com.pdfjet.Page;
import com.pdfjet.TextBox;

import java.util.ArrayList;
import java.util.List;

/**
 * A table cell: pdfjet's TextBox with a margin per side, word wrap on or off, and a choice of
 * clipping lines that don't fit. Alignments are pdfjet's Align values (0 left, 0x100000 centre,
 * 0x200000 right; 0x400000 top, 0x500000 bottom). A height of 0 fits the box to its text.
 */
public class TextBox2 extends TextBox {
    /** Lines below the box are dropped. */
    public static final int OVERFLOW_CLIP = 0;
    /** Every line is drawn, even past the box. */
    public static final int OVERFLOW_VISIBLE = 1;

    /**
     * Each margin starts at 2 until a setter changes it.
     */
    private float mTopMargin = 2;
    private float mLeftMargin = 2;
    private float mRightMargin = 2;
    private float mBottomMargin = 2;
    private boolean mWrap;
    private int mOverflowBehavior = OVERFLOW_CLIP;

    public TextBox2(Font font) {
        super(font);
        // Lines are stacked with no gap between them unless a caller sets spacing.
        setSpacing(0f);
    }

    /**
     * Writes the inherited fields directly; a height of 0 leaves the box to size itself in
     * getHeight.
     */
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setMargin(float margin) {
        // Keeps the base class's margin in step with the four per-side values that drawing uses.
        super.setMargin(margin);
        mTopMargin = mLeftMargin = mRightMargin = mBottomMargin = margin;
    }

    public void setTopMargin(float margin) {
        mTopMargin = margin;
    }

    public void setLeftMargin(float margin) {
        mLeftMargin = margin;
    }

    public void setRightMargin(float margin) {
        mRightMargin = margin;
    }

    public void setBottomMargin(float margin) {
        mBottomMargin = margin;
    }

    public void setWrap(boolean wrap) {
        mWrap = wrap;
    }

    public void setOverflowBehavior(int overflowBehavior) {
        mOverflowBehavior = overflowBehavior;
    }

    /** The text's width plus the side margins, in the current font. */
    float getTextWidthWithMargins(String text) {
        float max = 0;
        for (String line : text.split("\n", -1)) {
            max = Math.max(max, font.stringWidth(line));
        }
        return max + mLeftMargin + mRightMargin;
    }

    @Override
    public float getHeight() {
        // With a fixed height, text that needs more room is clipped or overflows in drawOn; the
        // box does not grow.
        return height > 0 ? height : getTextHeight(layOutLines()) + mTopMargin + mBottomMargin;
    }

    private float getLineHeight() {
        return font.getBodyHeight() + spacing;
    }

    private float getTextHeight(List<String> lines) {
        // Spacing sits only between lines: 3 lines of body height 8 with spacing 1 give 3 × 9 − 1
        // = 26.
        return lines.isEmpty() ? 0 : lines.size() * getLineHeight() - spacing;
    }

    /** The text's lines: its own line breaks, and breaks between words when wrapping. */
    private List<String> layOutLines() {
        List<String> lines = new ArrayList<>();
        if (text == null) {
            return lines;
        }
        // Line widths are measured against the inside of the box, between the side margins.
        float maxWidth = width - mLeftMargin - mRightMargin;
        for (String paragraph : text.split("\n", -1)) {
            if (!mWrap) {
                lines.add(paragraph);
                continue;
            }
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                // Greedy wrap: a word that overflows starts the next line, but a word alone on a
                // line is kept whole even if it is wider than the box.
                if (line.length() > 0 && font.stringWidth(candidate) > maxWidth) {
                    lines.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(candidate);
                }
            }
            // The last partial line is always added, so an empty paragraph still gives one empty
            // line.
            lines.add(line.toString());
        }
        return lines;
    }

    @Override
    public float[] drawOn(Page page) throws Exception {
        List<String> lines = layOutLines();
        float boxHeight = getHeight();
        drawBorders(page, boxHeight);

        float lineHeight = getLineHeight();
        if (mOverflowBehavior == OVERFLOW_CLIP) {
            // Counts the lines that fit. A box 20 high, with margins of 2 and 2, spacing 0 and
            // line height 8, gives floor(16 / 8) = 2 lines kept.
            int fit = (int) Math.max(0, Math.floor(
                    (boxHeight - mTopMargin - mBottomMargin + spacing) / lineHeight));
            // At least one line stays, even when none fits.
            while (lines.size() > Math.max(fit, 1)) {
                lines.remove(lines.size() - 1);
            }
        }
        float textHeight = getTextHeight(lines);
        int vertical = getVerticalAlignment();
        float lineTop;
        // Bottom alignment puts the last line against the bottom margin, and centre splits the
        // free space evenly. Any other value starts the text at the top margin.
        if (vertical == 0x500000) {
            lineTop = y + boxHeight - mBottomMargin - textHeight;
        } else if (vertical == 0x100000) {
            lineTop = y + mTopMargin + (boxHeight - mTopMargin - mBottomMargin - textHeight) / 2;
        } else {
            lineTop = y + mTopMargin;
        }

        page.setBrushColor(getBrushColor());
        int horizontal = getTextAlignment();
        for (String line : lines) {
            float lineWidth = font.stringWidth(line);
            float lineX;
            if (horizontal == 0x200000) {
                lineX = x + width - mRightMargin - lineWidth;
            } else if (horizontal == 0x100000) {
                lineX = x + mLeftMargin + (width - mLeftMargin - mRightMargin - lineWidth) / 2;
            } else {
                lineX = x + mLeftMargin;
            }
            // drawString takes a baseline, so the font's ascent is added to the line's top.
            page.drawString(font, line, lineX, lineTop + font.getAscent());
            lineTop += lineHeight;
        }
        // Returns the box's right and bottom edges.
        return new float[] { x + width, y + boxHeight };
    }

    private void drawBorders(Page page, float boxHeight) throws Exception {
        // Each border side is drawn only when its flag is set, over the full box height from
        // getHeight.
        page.setPenColor(getPenColor());
        page.setPenWidth(getLineWidth());
        if (getBorder(Border.TOP)) {
            page.drawLine(x, y, x + width, y);
        }
        if (getBorder(Border.BOTTOM)) {
            page.drawLine(x, y + boxHeight, x + width, y + boxHeight);
        }
        if (getBorder(Border.LEFT)) {
            page.drawLine(x, y, x, y + boxHeight);
        }
        if (getBorder(Border.RIGHT)) {
            page.drawLine(x + width, y, x + width, y + boxHeight);
        }
    }
}
