/*
 * Draws the waveforms of two decks running top to bottom in a view split into left and right
 * halves, one half per deck index. Each fill method adds lines, triangles, rectangles and textures
 * to layered batches through the base class. The per-row methods read one data value per screen
 * row, starting at getWaveOffset() unless the deck's shiftFlags entry is set, in which case they
 * start at index 0. Positions become row coordinates through computeCueX, and anything mapped
 * outside the view height, allowing a small margin, is skipped or clamped.
 */
package com.raldavia.WeDJ.gui.deck.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import app.gl.TextureImage;

import java.util.HashMap;

import app.theme.DeckUtils;

import app.deck.control.WaveformViewBase;

public class WaveVerticalView
  extends WaveformViewBase
{
  public WaveVerticalView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  @Override
  public final void fillAllColors(int paramInt, int[] paramArrayOfInt1, int[] paramArrayOfInt2, int[] paramArrayOfInt3, int[] paramArrayOfInt4, int[] paramArrayOfInt5, int[] paramArrayOfInt6)
  {
    // Only zoom modes 0 and 1, or cue mode, draw anything; any other mode leaves the batches
    // untouched.
    int[] arrayOfInt1 = this.zoomModes;
    int i = arrayOfInt1[paramInt];
    if ((i == 0) || (i == 1) || (isCueMode(paramInt)))
    {
      int j = getWidth() / 2;
      int k = getHeight();
      int m = j / 2;
      // n is the horizontal center of this deck's half: with a width of 800, deck 1 gives j 400, m
      // 200 and n 600.
      int n = paramInt * j + m;
      int i1;
      if (this.shiftFlags[paramInt]) {
        i1 = 0;
      } else {
        i1 = getWaveOffset();
      }
      // f1 scales a normalized amplitude of 1.0 so that it reaches beatInset short of the half's
      // outer edge, since n minus m is that edge.
      float f1 = m - this.beatInset;
      int[] arrayOfInt2 = { 0, 0, 0 };
      int i2 = 0;
      // Row i2 runs from 0 up to the height while sample i3 runs from the offset, so the arrays
      // need at least offset plus height entries.
      for (int i3 = i1; (i3 < k + i1) && (i2 < k); i3++, i2++)
      {
        // A negative entry in the third array marks a row with no data, and that row is left
        // blank.
        if (paramArrayOfInt3[i3] >= 0)
        {
          computeZoomColors(paramInt, paramArrayOfInt4[i3], paramArrayOfInt5[i3], paramArrayOfInt6[i3], arrayOfInt2);
          // Dividing by 32768 maps 16-bit sample values to about -1..1; larger values land further
          // left of center because both are subtracted from n.
          float f2 = paramArrayOfInt1[i3] / 32768.0F;
          float f3 = paramArrayOfInt2[i3] / 32768.0F;
          if (arrayOfInt1[paramInt] == 1)
          {
            // three stacked bands weighted by the per-row band sizes
            int i4 = paramArrayOfInt4[i3];
            int i5 = paramArrayOfInt5[i3] + i4;
            float f4 = paramArrayOfInt6[i3] + i5;
            // The fractions are cumulative: band sizes 2, 1, 1 give 0, 0.5 and 0.75, and with f2
            // 0.5 and f3 -0.5 the shrink f5 is 0, 0.25 and 0.375, so the spans are ±0.5, ±0.25 and
            // ±0.125 times f1, each drawn inside the previous one.
            float[] arrayOfFloat = { 0.0F, i4 / f4, i5 / f4 };
            for (int i6 = 0; i6 < 3; i6++)
            {
              float f5 = (f2 - f3) * arrayOfFloat[i6] / 2.0F;
              float f6 = i2;
              int i7 = arrayOfInt2[i6];
              // The -1 and +1 widen each span by one pixel on both sides.
              addLineToBatch(this.ringLayerIndex, n - (int)((f2 - f5) * f1) - 1, f6, i7, n - (int)((f3 + f5) * f1) + 1, f6, i7);
            }
          }
          else
          {
            int i4 = (int)(f3 * f1);
            int i5 = (int)(f2 * f1);
            float f4 = i2;
            float f5 = n - i5 - 1;
            int i6 = arrayOfInt2[0];
            float f6 = n - i4 + 1;
            // This draws the main span in the first computed color, then two shadow strokes that
            // run from each edge halfway back toward center, fading from colorShadow to
            // transparent.
            addLineToBatch(this.ringLayerIndex, f5, f4, i6, f6, f4, i6);
            addLineToBatch(this.ringLayerIndex, f5, f4, this.colorShadow, n - i5 / 2, f4, this.colorTransparent);
            addLineToBatch(this.ringLayerIndex, f6, f4, this.colorShadow, n - i4 / 2, f4, this.colorTransparent);
            if (isCueMode(paramInt))
            {
              // Cue mode adds a half-white inner span trimmed by a sixth of the amplitude range on
              // each side, so f2 0.6 and f3 -0.6 leave ±0.4.
              float f7 = (f2 - f3) / 3.0F / 2.0F;
              addLineToBatch(this.ringLayerIndex, n - (int)((f2 - f7) * f1) - 1, f4, this.colorHalfWhite, n - (int)((f3 + f7) * f1) + 1, f4, this.colorHalfWhite);
            }
          }
        }
      }
    }
  }
  
  @Override
  public final void fillBeatColors(int paramInt, int[] paramArrayOfInt)
  {
    int i = getWidth() / 2;
    int j = getHeight();
    int k = i * paramInt;
    int m = k + i;
    int n;
    if (this.shiftFlags[paramInt]) {
      n = 0;
    } else {
      n = getWaveOffset();
    }
    // f1 and f2 are the left and right edges of the deck's half, each moved inward by
    // beatMarkInset.
    float f1 = k + this.beatMarkInset;
    float f2 = m - this.beatMarkInset;
    int i1 = 0;
    for (int i3 = n; (i3 < j + n) && (i1 < j); i3++, i1++)
    {
      int i2 = paramArrayOfInt[i3];
      float[] arrayOfFloat = this.levelSteps;
      // A value of 1 or -1 draws red triangles at both edges, any other nonzero value draws short
      // gray ticks of length levelSteps[4] pointing outward, and 0 draws nothing.
      if ((i2 == 1) || (i2 == -1))
      {
        // Each triangle's tip sits on the edge at the row, and its base lies levelSteps[6] further
        // out, spanning levelSteps[4] above and below.
        addTriangleToBatch(this.markerLayerIndex, f1, i1, f1 - arrayOfFloat[6], i1 - arrayOfFloat[4], f1 - arrayOfFloat[6], i1 + arrayOfFloat[4], this.colorAlertRed);
        addTriangleToBatch(this.markerLayerIndex, f2, i1, f2 + arrayOfFloat[6], i1 - arrayOfFloat[4], f2 + arrayOfFloat[6], i1 + arrayOfFloat[4], this.colorAlertRed);
      }
      else if (i2 != 0)
      {
        addLineToBatch(this.ringLayerIndex, f1, i1, this.colorGray, f1 - arrayOfFloat[4], i1, this.colorGray);
        addLineToBatch(this.ringLayerIndex, f2, i1, this.colorGray, f2 + arrayOfFloat[4], i1, this.colorGray);
      }
    }
  }
  
  @Override
  public final void fillCueColors(int paramInt1, int paramInt2, int[] paramArrayOfInt)
  {
    int i = getWidth() / 2;
    int j = getHeight();
    int k = i * paramInt1;
    int m = k + i;
    float f1 = k + this.playBarInset;
    float f2 = m - this.playBarInset;
    float f3;
    // Integer.MIN_VALUE in lastPositions means no stored position, so no bar is drawn for it.
    if (this.lastPositions[paramInt1] > Integer.MIN_VALUE)
    {
      f3 = computeCueX(paramInt1, this.lastPositions[paramInt1], paramArrayOfInt);
      // The margin lets a bar whose center is up to levelSteps[3] beyond either end still draw its
      // visible part.
      if ((f3 >= -this.levelSteps[3]) && (f3 <= j + this.levelSteps[3]))
      {
        // A faint black band with half-height levelSteps[3] sits under a narrower band with
        // half-height levelSteps[1], which outlines the bar.
        fillRect(f1, f3 - this.levelSteps[3], f2, f3 + this.levelSteps[3], this.textLayerIndex, this.colorBlackFaint);
        fillRect(f1, f3 - this.levelSteps[1], f2, f3 + this.levelSteps[1], this.textLayerIndex, this.colorWhiteSoft);
      }
    }
    // The bar for the position in entry 0 shows when the deck is inactive or selected, and it is
    // colored by colorForState.
    if ((!this.activeFlags[paramInt1]) || (this.selectedFlags[paramInt1]))
    {
      f3 = computeCueX(paramInt1, paramArrayOfInt[0], paramArrayOfInt);
      if ((f3 >= -this.levelSteps[3]) && (f3 <= j + this.levelSteps[3]))
      {
        int n = colorForState(paramInt1);
        fillRect(f1, f3 - this.levelSteps[3], f2, f3 + this.levelSteps[3], this.textLayerIndex, this.colorBlackFaint);
        fillRect(f1, f3 - this.levelSteps[1], f2, f3 + this.levelSteps[1], this.textLayerIndex, n);
      }
    }
  }
  
  @Override
  public final void fillLevelColors(int paramInt, int[] paramArrayOfInt)
  {
    // Selected decks skip level lines, while fillMarkerColors draws only for selected decks, so at
    // most one of the two draws for a deck.
    if (this.selectedFlags[paramInt]) {
      return;
    }
    int i = getWidth() / 2;
    int j = getHeight();
    int k = i * paramInt;
    int m = k + i;
    int n;
    if (this.shiftFlags[paramInt]) {
      n = 0;
    } else {
      n = getWaveOffset();
    }
    int i1 = 0;
    float f1 = k + this.beatInset;
    float f2 = m - this.beatInset;
    // f3 is levelSteps[1] capped at 1; it is the offset of the black outline lines drawn above and
    // below each colored line.
    float f3 = this.levelSteps[1];
    if (!(f3 < 1.0F)) {
      f3 = 1.0F;
    }
    // With dirtyFlags set, rows holding 1 or -1 are drawn red and other nonzero rows light blue,
    // each between black lines; otherwise every nonzero row becomes a plain dark gray line.
    if (this.dirtyFlags[paramInt])
    {
      for (int i3 = n; (i3 < j + n) && (i1 < j); i3++, i1++)
      {
        int i2 = paramArrayOfInt[i3];
        if ((i2 == 1) || (i2 == -1))
        {
          addLineToBatch(this.ringLayerIndex, f1, i1 - f3, this.colorBlack, f2, i1 - f3, this.colorBlack);
          addLineToBatch(this.ringLayerIndex, f1, i1 + f3, this.colorBlack, f2, i1 + f3, this.colorBlack);
          addLineToBatch(this.ringLayerIndex, f1, i1, this.colorRed, f2, i1, this.colorRed);
        }
        else if (i2 != 0)
        {
          addLineToBatch(this.ringLayerIndex, f1, i1 - f3, this.colorBlack, f2, i1 - f3, this.colorBlack);
          addLineToBatch(this.ringLayerIndex, f1, i1 + f3, this.colorBlack, f2, i1 + f3, this.colorBlack);
          addLineToBatch(this.ringLayerIndex, f1, i1, this.colorLightBlue, f2, i1, this.colorLightBlue);
        }
      }
    }
    else
    {
      for (int i3 = n; (i3 < j + n) && (i1 < j); i3++, i1++)
      {
        if (paramArrayOfInt[i3] != 0) {
          addLineToBatch(this.ringLayerIndex, f1, i1, this.colorDarkGray, f2, i1, this.colorDarkGray);
        }
      }
    }
  }
  
  @Override
  public final void fillMarkerColors(int paramInt1, int paramInt2, int[] paramArrayOfInt)
  {
    if (!this.selectedFlags[paramInt1]) {
      return;
    }
    int i = getWidth() / 2;
    int j = getHeight();
    int k = i * paramInt1;
    int m = k + i;
    float f1 = k + this.beatInset;
    float f2 = m - this.beatInset;
    // f3 is the row of the position in entry 0, and f4 is the row of lastPositions, or -1 when
    // that is unset, which can never fall inside a clamped range starting at 0 or more.
    float f3 = computeCueX(paramInt1, paramArrayOfInt[0], paramArrayOfInt);
    float f4 = -1.0F;
    if (this.lastPositions[paramInt1] > Integer.MIN_VALUE) {
      f4 = computeCueX(paramInt1, this.lastPositions[paramInt1], paramArrayOfInt);
    }
    // Entry 4 holds the count, and range n spans entries n+5 to n+6, so a count of 2 gives the
    // ranges 5–6 and 6–7.
    for (int n = 0; n < paramArrayOfInt[4]; n++)
    {
      int i1 = paramArrayOfInt[(n + 5)];
      int i2 = paramArrayOfInt[(n + 6)];
      // A range is skipped when either end is negative or when its start is not before its end.
      if ((i1 >= 0) && (i2 >= 0) && (i1 < i2))
      {
        float f5 = computeCueX(paramInt1, i1, paramArrayOfInt);
        float f6 = computeCueX(paramInt1, i2, paramArrayOfInt);
        float f8 = j;
        // A range lying entirely below the view, or entirely above it, is skipped.
        if (!(f5 > f8) && !(f6 < 0.0F))
        {
          // The cyan start line is drawn only when the start itself is on screen, and the fill
          // below is clamped to 0..height.
          if (f5 >= 0.0F) {
            addLineToBatch(this.ringLayerIndex, f1, f5, this.colorCyan, f2, f5, this.colorCyan);
          }
          float f7 = f5;
          if (f7 < 0.0F) {
            f7 = 0.0F;
          }
          if (f7 > f8) {
            f7 = f8;
          }
          if (f6 < 0.0F) {
            f6 = 0.0F;
          }
          if (!(f6 > f8)) {
            f8 = f6;
          }
          // The fill is blue when the range holds the current position, otherwise white when it
          // holds the last position, otherwise cyan; the end row itself is excluded.
          if ((f3 >= f7) && (f3 < f8)) {
            fillRect(f1, f7, f2, f8, this.markerLayerIndex, this.colorBlueFaint);
          } else if ((f4 >= f7) && (f4 < f8)) {
            fillRect(f1, f7, f2, f8, this.markerLayerIndex, this.colorWhiteDim);
          } else {
            fillRect(f1, f7, f2, f8, this.markerLayerIndex, this.colorCyanFaint);
          }
        }
      }
    }
  }
  
  @Override
  public final void fillOverviewColors(int paramInt1, int paramInt2, int[] paramArrayOfInt)
  {
    int i = getWidth() / 2;
    int j = getHeight();
    int k = i * paramInt1;
    int m = k + i;
    int[] arrayOfInt = this.channelColors;
    int n = this.colorOrangeBright;
    HashMap localHashMap = this.textures;
    float[] arrayOfFloat = this.levelSteps;
    if (paramInt1 == 0)
    {
      // left deck: cue labels are drawn to the right of the wave
      float f1 = k + this.playBarInset;
      float f2 = m - this.beatInset;
      // Each of the four cue slots with a primaryIndex of 0 or more gets a bar, a pointer triangle
      // and its label texture.
      for (int i1 = 0; i1 < 4; i1++)
      {
        int i2;
        if (this.zoomCueGrid[paramInt1][i1] != null) {
          i2 = this.zoomCueGrid[paramInt1][i1].primaryIndex;
        } else {
          i2 = -1;
        }
        if (i2 >= 0)
        {
          float f3 = computeCueX(paramInt1, i2, paramArrayOfInt);
          int i3;
          // A slot whose primary and secondary indices form a valid range uses the highlight
          // texture and colorOrangeBright instead of its own texture and channel color.
          if ((this.zoomCueGrid[paramInt1][i1] != null) && (this.zoomCueGrid[paramInt1][i1].primaryIndex >= 0) && (this.zoomCueGrid[paramInt1][i1].secondaryIndex >= 0) && (this.zoomCueGrid[paramInt1][i1].primaryIndex < this.zoomCueGrid[paramInt1][i1].secondaryIndex)) {
            i3 = this.labelHighlightTextures[i1];
          } else {
            i3 = this.labelTextures[i1];
          }
          // Every label id needs an entry in textures or this throws NullPointerException; a
          // null bitmap counts as height 0.
          Bitmap localBitmap = ((TextureImage)localHashMap.get(Integer.valueOf(i3))).bitmap;
          float f4 = (localBitmap != null ? localBitmap.getHeight() : 0) / 2.0F;
          float f5 = arrayOfFloat[12];
          // A cue is skipped only when it lies further off the top than both the triangle
          // half-height levelSteps[12] and half the label height; the next test does the same for
          // the bottom.
          if (!(f3 < -f5) || !(f3 < -f4))
          {
            float f6 = j;
            if (!(f3 > f5 + f6) || !(f3 > f6 + f4))
            {
              int i4;
              if ((this.zoomCueGrid[paramInt1][i1] != null) && (this.zoomCueGrid[paramInt1][i1].primaryIndex >= 0) && (this.zoomCueGrid[paramInt1][i1].secondaryIndex >= 0) && (this.zoomCueGrid[paramInt1][i1].primaryIndex < this.zoomCueGrid[paramInt1][i1].secondaryIndex)) {
                i4 = n;
              } else {
                i4 = arrayOfInt[i1];
              }
              fillRect(f1, f3 - arrayOfFloat[3], f2, f3 + arrayOfFloat[3], this.markerLayerIndex, this.colorBlackFaint);
              fillRect(f1, f3 - arrayOfFloat[1], f2, f3 + arrayOfFloat[1], this.markerLayerIndex, i4);
              // The triangle's tip is levelSteps[1] right of the bar and its base levelSteps[16]
              // further right; the label starts levelSteps[3] past the base and is centered on the
              // cue row.
              float f7 = arrayOfFloat[1] + arrayOfFloat[16] + f2;
              addTriangleToBatch(this.markerLayerIndex, f2 + arrayOfFloat[1], f3, f7, f3 - arrayOfFloat[12], f7, f3 + arrayOfFloat[12], i4);
              drawTexture(arrayOfFloat[1] + arrayOfFloat[16] + arrayOfFloat[3] + f2, f3 - f4, this.cueLayerIndex, i3);
            }
          }
        }
      }
    }
    else if (paramInt1 == 1)
    {
      // right deck: cue labels are drawn to the left of the wave
      float f1 = k + this.beatInset;
      float f2 = m - this.playBarInset;
      for (int i1 = 0; i1 < 4; i1++)
      {
        int i2;
        if (this.zoomCueGrid[paramInt1][i1] != null) {
          i2 = this.zoomCueGrid[paramInt1][i1].primaryIndex;
        } else {
          i2 = -1;
        }
        if (i2 >= 0)
        {
          float f3 = computeCueX(paramInt1, i2, paramArrayOfInt);
          int i3;
          if ((this.zoomCueGrid[paramInt1][i1] != null) && (this.zoomCueGrid[paramInt1][i1].primaryIndex >= 0) && (this.zoomCueGrid[paramInt1][i1].secondaryIndex >= 0) && (this.zoomCueGrid[paramInt1][i1].primaryIndex < this.zoomCueGrid[paramInt1][i1].secondaryIndex)) {
            i3 = this.labelHighlightTextures[i1];
          } else {
            i3 = this.labelTextures[i1];
          }
          Bitmap localBitmap1 = ((TextureImage)localHashMap.get(Integer.valueOf(i3))).bitmap;
          // The label width is needed on this side so the label's right edge ends levelSteps[3]
          // before the triangle base.
          int i4 = localBitmap1 != null ? localBitmap1.getWidth() : 0;
          Bitmap localBitmap2 = ((TextureImage)localHashMap.get(Integer.valueOf(i3))).bitmap;
          float f4 = (localBitmap2 != null ? localBitmap2.getHeight() : 0) / 2.0F;
          float f5 = arrayOfFloat[12];
          if (!(f3 < -f5) || !(f3 < -f4))
          {
            float f6 = j;
            if (!(f3 > f5 + f6) || !(f3 > f6 + f4))
            {
              int i5;
              if ((this.zoomCueGrid[paramInt1][i1] != null) && (this.zoomCueGrid[paramInt1][i1].primaryIndex >= 0) && (this.zoomCueGrid[paramInt1][i1].secondaryIndex >= 0) && (this.zoomCueGrid[paramInt1][i1].primaryIndex < this.zoomCueGrid[paramInt1][i1].secondaryIndex)) {
                i5 = n;
              } else {
                i5 = arrayOfInt[i1];
              }
              fillRect(f1, f3 - arrayOfFloat[3], f2, f3 + arrayOfFloat[3], this.markerLayerIndex, this.colorBlackFaint);
              fillRect(f1, f3 - arrayOfFloat[1], f2, arrayOfFloat[1] + f3, this.markerLayerIndex, i5);
              // This mirrors the left deck: the tip is levelSteps[1] left of the bar and the base
              // levelSteps[16] further left.
              float f7 = f1 - (arrayOfFloat[1] + arrayOfFloat[16]);
              addTriangleToBatch(this.markerLayerIndex, f1 - arrayOfFloat[1], f3, f7, f3 - arrayOfFloat[12], f7, f3 + arrayOfFloat[12], i5);
              drawTexture(f1 - (arrayOfFloat[1] + arrayOfFloat[16] + arrayOfFloat[3]) - i4, f3 - f4, this.cueLayerIndex, i3);
            }
          }
        }
      }
    }
  }
  
  @Override
  public final void fillPlayColors(int paramInt1, int paramInt2, int[] paramArrayOfInt)
  {
    int i = -1;
    int j;
    if (this.zoomWaveData[paramInt1] != null) {
      j = this.zoomWaveData[paramInt1].primaryIndex;
    } else {
      j = -1;
    }
    if (this.zoomWaveData[paramInt1] != null) {
      i = this.zoomWaveData[paramInt1].secondaryIndex;
    }
    // Only a valid range is shaded, meaning both indices are 0 or more and the start comes before
    // the end.
    if ((j >= 0) && (i >= 0) && (j < i))
    {
      float f1 = computeCueX(paramInt1, j, paramArrayOfInt);
      float f2 = computeCueX(paramInt1, i, paramArrayOfInt);
      float f = getHeight();
      // The range is skipped when it is fully off screen; otherwise both ends are clamped to
      // 0..height.
      if (!(f1 > f) && !(f2 < 0.0F))
      {
        if (f1 < 0.0F) {
          f1 = 0.0F;
        }
        float f3 = f1 > f ? f : f1;
        if (f2 < 0.0F) {
          f2 = 0.0F;
        }
        float f4 = f2 > f ? f : f2;
        int m = getWidth() / 2;
        int n = m * paramInt1;
        float f5 = n + this.beatInset;
        float f6 = m + n - this.beatInset;
        int i1 = 0;
        // This test repeats the one above, so the fill is orange when the deck is muted and white
        // otherwise.
        if ((this.zoomWaveData[paramInt1] != null) && (this.zoomWaveData[paramInt1].primaryIndex >= 0) && (this.zoomWaveData[paramInt1].secondaryIndex >= 0) && (this.zoomWaveData[paramInt1].primaryIndex < this.zoomWaveData[paramInt1].secondaryIndex))
        {
          if (this.mutedFlags[paramInt1]) {
            i1 = this.colorOrangeFaint;
          } else {
            i1 = this.colorWhiteFaint;
          }
        }
        fillRect(f5, f3, f6, f4, this.markerLayerIndex, i1);
      }
    }
  }
  
  @Override
  public final void fillWaveColors(int paramInt1, int paramInt2, int[] paramArrayOfInt)
  {
    int i;
    if (this.zoomWaveInfo[paramInt1] != null) {
      i = this.zoomWaveInfo[paramInt1].primaryIndex;
    } else {
      i = -1;
    }
    if (i >= 0)
    {
      float f1 = computeCueX(paramInt1, i, paramArrayOfInt);
      int j = getHeight();
      // The marker is drawn only when its row lies within levelSteps[12] of the view.
      if (!(f1 < -this.levelSteps[12]) && !(f1 > j + this.levelSteps[12]))
      {
        int k = getWidth() / 2;
        int m = k * paramInt1;
        int n = m + k;
        // Deck 0's orange triangle sits left of the beatInset edge with its tip pointing right,
        // deck 1 mirrors it on the right, and any other deck index draws nothing.
        if (paramInt1 == 0) {
          addTriangleToBatch(this.markerLayerIndex, m + this.beatInset - this.levelSteps[1], f1, m + this.beatInset - (this.levelSteps[1] + this.levelSteps[16]), f1 - this.levelSteps[12], m + this.beatInset - (this.levelSteps[1] + this.levelSteps[16]), f1 + this.levelSteps[12], this.colorOrange);
        } else if (paramInt1 == 1) {
          addTriangleToBatch(this.markerLayerIndex, n - this.beatInset + this.levelSteps[1], f1, n - this.beatInset + (this.levelSteps[1] + this.levelSteps[16]), f1 - this.levelSteps[12], n - this.beatInset + (this.levelSteps[1] + this.levelSteps[16]), f1 + this.levelSteps[12], this.colorOrange);
        }
      }
    }
  }
  
  @Override
  public float getBeatInset()
  {
    return DeckUtils.pickDimension(getContext(), 45, 49);
  }
  
  @Override
  public float getBeatMarkInset()
  {
    return DeckUtils.pickDimension(getContext(), 42, 44);
  }
  
  @Override
  public float getPlayBarInset()
  {
    return DeckUtils.pickDimension(getContext(), 3, 21);
  }
  
  @Override
  public int getWaveSlotNum()
  {
    return 4;
  }
  
  @Override
  public int getWaveWidth()
  {
    // Returning the height makes the wave length follow the rows, which matches the
    // one-sample-per-row loops above.
    return getHeight();
  }
}
