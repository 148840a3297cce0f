/*
 * Lays out a horizontal zoomed waveform for WaveformViewBase by queueing lines, triangles,
 * rectangles and textures onto the base class's layer batches. Each slot owns a horizontal band
 * getHeight()/2 tall starting at curSlot × that height. Screen column x reads data index x +
 * waveOffset, where waveOffset is 0 when the slot's shiftFlags entry is set. Each fill method
 * reads per-slot state from base-class arrays (flags, zoom entries, lastPositions, levelSteps) and
 * converts track positions to screen x through computeCueX, culling anything that lands off
 * screen.
 */
package com.raldavia.WeDJ.gui.deck.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import app.deck.control.WaveformViewBase;
import app.gl.TextureImage;
import app.theme.DeckUtils;
import app.theme.IndexedItem;

public class WaveHorizontalView extends WaveformViewBase {
   public WaveHorizontalView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public int getWaveWidth() {
      // One data column per pixel, so the loops below run over exactly getWidth() columns.
      return this.getWidth();
   }

   @Override
   public float getBeatInset() {
      return DeckUtils.dpToPx(this.getContext(), 20);
   }

   @Override
   public float getBeatMarkInset() {
      return DeckUtils.dpToPx(this.getContext(), 17);
   }

   @Override
   public float getPlayBarInset() {
      return DeckUtils.dpToPx(this.getContext(), 3);
   }

   @Override
   public int getWaveSlotNum() {
      return 8;
   }

   @Override
   public final void fillLevelColors(int curSlot, int[] levelData) {
      // Selected slots get no level lines at all here.
      if (!this.selectedFlags[curSlot]) {
         int width = this.getWidth();
         int curHeight = this.getHeight() / 2;
         int top = curSlot * curHeight;
         int bottom = curHeight + top;
         int x = 0;
         int waveOffset = this.shiftFlags[curSlot] ? 0 : this.getWaveOffset();
         // Lines span the slot band minus beatInset at the top and bottom.
         float lineTop = (float)top + this.beatInset;
         float lineBottom = (float)bottom - this.beatInset;
         // edge lines sit at most one pixel away from the center line
         float edgeOffset = this.levelSteps[1];
         if (!(edgeOffset < 1.0F)) {
            edgeOffset = 1.0F;
         }

         // A dirty slot draws every non-zero column as a coloured line between two black edge
         // lines. Otherwise each non-zero column gets a single dark-gray line.
         if (this.dirtyFlags[curSlot]) {
            // levelData must hold at least waveOffset + width entries. The two loop bounds end
            // after the same count.
            for (int index = waveOffset; index < width + waveOffset && x < width; ++index, ++x) {
               int value = levelData[index];
               float lineX = (float)x;
               float leftX = lineX - edgeOffset;
               float rightX = lineX + edgeOffset;
               // Values of ±1 draw with colorRed and other non-zero values with colorLightBlue.
               // A value of 0 draws nothing. The edge lines go first so the centre line lies over
               // them.
               if (value != 1 && value != -1) {
                  if (value != 0) {
                     this.addLineToBatch(this.ringLayerIndex, leftX, lineTop, this.colorBlack, leftX, lineBottom, this.colorBlack);
                     this.addLineToBatch(this.ringLayerIndex, rightX, lineTop, this.colorBlack, rightX, lineBottom, this.colorBlack);
                     this.addLineToBatch(this.ringLayerIndex, lineX, lineTop, this.colorLightBlue, lineX, lineBottom, this.colorLightBlue);
                  }
               } else {
                  this.addLineToBatch(this.ringLayerIndex, leftX, lineTop, this.colorBlack, leftX, lineBottom, this.colorBlack);
                  this.addLineToBatch(this.ringLayerIndex, rightX, lineTop, this.colorBlack, rightX, lineBottom, this.colorBlack);
                  this.addLineToBatch(this.ringLayerIndex, lineX, lineTop, this.colorRed, lineX, lineBottom, this.colorRed);
               }
            }
         } else {
            for (int index = waveOffset; index < width + waveOffset && x < width; ++index, ++x) {
               if (levelData[index] != 0) {
                  float lineX = (float)x;
                  this.addLineToBatch(this.ringLayerIndex, lineX, lineTop, this.colorDarkGray, lineX, lineBottom, this.colorDarkGray);
               }
            }
         }
      }

   }

   @Override
   public final void fillBeatColors(int curSlot, int[] intArray) {
      int waveWidth = this.getWidth();
      int curHeight = this.getHeight() / 2;
      int offset = curSlot * curHeight;
      int bottom = curHeight + offset;
      int waveOffset = this.shiftFlags[curSlot] ? 0 : this.getWaveOffset();
      // Despite its name, baseX is a y value: the band top plus beatMarkInset. endY is the
      // matching bottom.
      float baseX = (float)offset + this.beatMarkInset;
      float endY = (float)bottom - this.beatMarkInset;
      int x = 0;

      for (int index = waveOffset; index < waveWidth + waveOffset && x < waveWidth; ++index, ++x) {
         int beatOffset = intArray[index];
         float[] steps = this.levelSteps;
         float markX = (float)x;
         if (beatOffset != 1 && beatOffset != -1) {
            if (beatOffset != 0) {
               // Other non-zero beats draw short gray ticks of length steps[4], running outward
               // above the top and below the bottom.
               this.addLineToBatch(this.ringLayerIndex, markX, baseX, this.colorGray, markX, baseX - steps[4], this.colorGray);
               this.addLineToBatch(this.ringLayerIndex, markX, endY, this.colorGray, markX, endY + steps[4], this.colorGray);
            }
         } else {
            // Values of ±1 draw red triangles whose apex sits on each edge and points into the
            // band. Each base is 2 × steps[4] wide and lies steps[6] outside the band.
            this.addTriangleToBatch(this.markerLayerIndex, markX, baseX, markX - steps[4], baseX - steps[6], steps[4] + markX, baseX - steps[6], this.colorAlertRed);
            this.addTriangleToBatch(this.markerLayerIndex, markX, endY, markX - steps[4], endY + steps[6], markX + steps[4], endY + steps[6], this.colorAlertRed);
         }
      }

   }

   @Override
   public final void fillWaveColors(int curSlot, int level, int[] levelData) {
      IndexedItem item = this.zoomWaveInfo[curSlot];
      // A missing entry or a negative primaryIndex draws no marker.
      int x = item != null ? item.primaryIndex : -1;
      if (x >= 0) {
         float cueOffsetX = this.computeCueX(curSlot, x, levelData);
         int waveWidth = this.getWidth();
         float[] steps = this.levelSteps;
         // Culls the marker only when it lies wholly off screen, allowing steps[12], the
         // triangle's half-width, on either side.
         if (!(cueOffsetX < -steps[12]) && !(cueOffsetX > (float)waveWidth + steps[12])) {
            int curHeight = this.getHeight() / 2;
            // baseX is a y value: the band bottom minus beatInset. The triangle's apex is steps[1]
            // below it and its base is a further steps[16] down, so it points up at the band.
            float baseX = (float)(curSlot * curHeight + curHeight) - this.beatInset;
            float baseY = steps[1] + steps[16] + baseX;
            this.addTriangleToBatch(this.markerLayerIndex, cueOffsetX, baseX + steps[1], cueOffsetX - steps[12], baseY, cueOffsetX + steps[12], baseY, this.colorOrange);
         }

      }
   }

   @Override
   public final void fillOverviewColors(int curSlot, int level, int[] levelData) {
      int waveWidth = this.getWidth();
      int curHeight = this.getHeight() / 2;
      int offset = curSlot * curHeight;
      float labelTop = (float)offset + this.beatInset;
      float labelBottom = (float)(curHeight + offset) - this.playBarInset;

      // Each slot has four cue entries in zoomCueGrid.
      for (int index = 0; index < 4; ++index) {
         IndexedItem item = this.zoomCueGrid[curSlot][index];
         int cueStart = item != null ? item.primaryIndex : -1;
         if (cueStart >= 0) {
            float cueOffsetX = this.computeCueX(curSlot, cueStart, levelData);
            IndexedItem range = this.zoomCueGrid[curSlot][index];
            int cueTexId;
            // A cue with a valid range (both indices non-negative, start before end) uses the
            // highlight texture and colorOrangeBright. Any other cue uses the plain label texture
            // and its channel colour.
            if (range != null && range.primaryIndex >= 0 && range.secondaryIndex >= 0 && range.primaryIndex < range.secondaryIndex) {
               cueTexId = this.labelHighlightTextures[index];
            } else {
               cueTexId = this.labelTextures[index];
            }

            Bitmap bitmap = ((TextureImage)this.textures.get(cueTexId)).bitmap;
            // A null bitmap counts as width 0 for culling.
            int bitmapWidth = bitmap != null ? bitmap.getWidth() : 0;
            float[] steps = this.levelSteps;
            // The left margin includes the label width because the label is drawn to the right of
            // the cue line.
            if (!(cueOffsetX < -((float)bitmapWidth + steps[12])) && !(cueOffsetX > (float)waveWidth + steps[12])) {
               IndexedItem colorRange = this.zoomCueGrid[curSlot][index];
               int labelColor;
               if (colorRange != null && colorRange.primaryIndex >= 0 && colorRange.secondaryIndex >= 0 && colorRange.primaryIndex < colorRange.secondaryIndex) {
                  labelColor = this.colorOrangeBright;
               } else {
                  labelColor = this.channelColors[index];
               }

               // A faint black strip 2 × steps[3] wide sits behind the coloured line, which is 2 ×
               // steps[1] wide, and acts as an outline.
               this.fillRect(cueOffsetX - steps[3], labelTop, steps[3] + cueOffsetX, labelBottom, this.markerLayerIndex, this.colorBlackFaint);
               this.fillRect(cueOffsetX - steps[1], labelTop, steps[1] + cueOffsetX, labelBottom, this.markerLayerIndex, labelColor);
               float triangleBaseY = labelTop - (steps[1] + steps[16]);
               // A downward triangle sits just above the band, and the label texture follows to
               // its right at the triangle's base height.
               this.addTriangleToBatch(this.markerLayerIndex, cueOffsetX, labelTop - steps[1], cueOffsetX - steps[12], triangleBaseY, steps[12] + cueOffsetX, triangleBaseY, labelColor);
               this.drawTexture(cueOffsetX + steps[12], labelTop - (steps[1] + steps[16]), this.cueLayerIndex, cueTexId);
            }
         }
      }
   }

   @Override
   public final void fillPlayColors(int curSlot, int level, int[] levelData) {
      IndexedItem item = this.zoomWaveData[curSlot];
      int cueIndexStart = item != null ? item.primaryIndex : -1;
      int cueIndexEnd = item != null ? item.secondaryIndex : -1;
      // Only a valid range with start before end is shaded.
      if (cueIndexStart >= 0 && cueIndexEnd >= 0 && cueIndexStart < cueIndexEnd) {
         float cueOffsetXStart = this.computeCueX(curSlot, cueIndexStart, levelData);
         float cueOffsetXEnd = this.computeCueX(curSlot, cueIndexEnd, levelData);
         int waveWidth = this.getWidth();
         // Skips ranges wholly off screen, then clamps both ends to [0, width]. For example, start
         // −30 and end 50 at width 400 shade 0 to 50.
         if (!(cueOffsetXStart > (float)waveWidth) && !(cueOffsetXEnd < (float)0)) {
            if (cueOffsetXStart < (float)0) {
               cueOffsetXStart = (float)0;
            }

            if (cueOffsetXStart > (float)waveWidth) {
               cueOffsetXStart = (float)waveWidth;
            }

            if (cueOffsetXEnd < (float)0) {
               cueOffsetXEnd = (float)0;
            }

            if (cueOffsetXEnd > (float)waveWidth) {
               cueOffsetXEnd = (float)waveWidth;
            }

            int curHeight = this.getHeight() / 2;
            int offset = curSlot * curHeight;
            float rectTop = (float)offset + this.beatInset;
            float rectBottom = (float)(curHeight + offset) - this.beatInset;
            int cueColor = 0;
            IndexedItem range = this.zoomWaveData[curSlot];
            if (range != null && range.primaryIndex >= 0 && range.secondaryIndex >= 0 && range.primaryIndex < range.secondaryIndex) {
               // Muted slots shade orange and others white.
               cueColor = this.mutedFlags[curSlot] ? this.colorOrangeFaint : this.colorWhiteFaint;
            }

            this.fillRect(cueOffsetXStart, rectTop, cueOffsetXEnd, rectBottom, this.markerLayerIndex, cueColor);
         }

      }
   }

   @Override
   public final void fillCueColors(int curSlot, int level, int[] levelData) {
      int waveWidth = this.getWidth();
      int curHeight = this.getHeight() / 2;
      int offset = curSlot * curHeight;
      float markTop = (float)offset + this.playBarInset;
      float markBottom = (float)(curHeight + offset) - this.playBarInset;
      int lastPosition = this.lastPositions[curSlot];
      float[] steps = this.levelSteps;
      // Integer.MIN_VALUE marks a slot with no previous position.
      if (lastPosition > Integer.MIN_VALUE) {
         float positionX = this.computeCueX(curSlot, lastPosition, levelData);
         float outline = steps[3];
         // The bounds include the outline half-width, so a marker partly on screen is still drawn.
         if (positionX >= -outline && positionX <= (float)waveWidth + outline) {
            this.fillRect(positionX - outline, markTop, positionX + outline, markBottom, this.textLayerIndex, this.colorBlackFaint);
            this.fillRect(positionX - steps[1], markTop, positionX + steps[1], markBottom, this.textLayerIndex, this.colorWhiteSoft);
         }
      }

      // Draws the current-position marker from levelData[0] when the slot is inactive or selected,
      // in the colour colorForState gives for the slot.
      if (!this.activeFlags[curSlot] || this.selectedFlags[curSlot]) {
         float positionX = this.computeCueX(curSlot, levelData[0], levelData);
         float outline = steps[3];
         if (positionX >= -outline && positionX <= (float)waveWidth + outline) {
            int positionColor = this.colorForState(curSlot);
            this.fillRect(positionX - steps[3], markTop, positionX + steps[3], markBottom, this.textLayerIndex, this.colorBlackFaint);
            this.fillRect(positionX - steps[1], markTop, positionX + steps[1], markBottom, this.textLayerIndex, positionColor);
         }
      }

   }

   @Override
   public final void fillMarkerColors(int curSlot, int level, int[] levelData) {
      // Ranges are drawn only for selected slots.
      if (this.selectedFlags[curSlot]) {
         int waveWidth = this.getWidth();
         int curHeight = this.getHeight() / 2;
         int offset = curSlot * curHeight;
         float yStart = (float)offset + this.beatInset;
         float yEnd = (float)(curHeight + offset) - this.beatInset;
         float cueX = this.computeCueX(curSlot, levelData[0], levelData);
         int prevCueIndex = this.lastPositions[curSlot];
         // −1 stands for no previous position. Because range starts are clamped to at least 0
         // below, it can never fall inside a range.
         float prevCueX = prevCueIndex > Integer.MIN_VALUE ? this.computeCueX(curSlot, prevCueIndex, levelData) : -1.0F;

         // levelData[4] holds the range count, the range bounds follow from levelData[5]
         for (int index = 0; index < levelData[4]; ++index) {
            // Range i runs from levelData[5 + i] to levelData[6 + i], so neighbouring ranges share
            // a bound. For example, a count of 2 with 100, 200, 300 gives 100–200 and 200–300.
            int cueStart = levelData[index + 5];
            int cueEnd = levelData[index + 6];
            if (cueStart >= 0 && cueEnd >= 0 && cueStart < cueEnd) {
               float startX = this.computeCueX(curSlot, cueStart, levelData);
               float endX = this.computeCueX(curSlot, cueEnd, levelData);
               float rightX = (float)waveWidth;
               if (!(startX > rightX) && !(endX < (float)0)) {
                  // The cyan boundary line is drawn only when the real start is on screen, which
                  // is checked before clamping.
                  if (startX >= (float)0) {
                     this.addLineToBatch(this.ringLayerIndex, startX, yStart, this.colorCyan, startX, yEnd, this.colorCyan);
                  }

                  if (startX < (float)0) {
                     startX = (float)0;
                  }

                  if (startX > rightX) {
                     startX = rightX;
                  }

                  if (endX < (float)0) {
                     endX = (float)0;
                  }

                  // rightX becomes the smaller of endX and the view width.
                  if (!(endX > rightX)) {
                     rightX = endX;
                  }

                  // The half-open test picks the fill: blue when the current position is inside
                  // the range, white when only the previous position is, and cyan otherwise.
                  if (cueX >= startX && cueX < rightX) {
                     this.fillRect(startX, yStart, rightX, yEnd, this.markerLayerIndex, this.colorBlueFaint);
                  } else if (prevCueX >= startX && prevCueX < rightX) {
                     this.fillRect(startX, yStart, rightX, yEnd, this.markerLayerIndex, this.colorWhiteDim);
                  } else {
                     this.fillRect(startX, yStart, rightX, yEnd, this.markerLayerIndex, this.colorCyanFaint);
                  }
               }
            }
         }

      }
   }

   @Override
   public final void fillAllColors(int curSlot, int[] tempHighBuffer, int[] tempLowBuffer, int[] levelBuffer, int[] r, int[] g, int[] b) {
      int[] modes = this.zoomModes;
      int level = modes[curSlot];
      // Bars are drawn only for zoom modes 0 and 1 or for cue mode.
      if (level == 0 || level == 1 || this.isCueMode(curSlot)) {
         int waveWidth = this.getWidth();
         int curHeight = this.getHeight() / 2;
         int halfHeight = curHeight / 2;
         // offset is the vertical centre of the slot band, and amplitude is the pixel height that
         // a full-scale sample reaches from that centre.
         int offset = curSlot * curHeight + halfHeight;
         int waveOffset = this.shiftFlags[curSlot] ? 0 : this.getWaveOffset();
         float amplitude = (float)halfHeight - this.beatInset;
         int[] tempBarColor = new int[]{0, 0, 0};
         int x = 0;

         for (int index = waveOffset; index < waveWidth + waveOffset && x < waveWidth; ++index, ++x) {
            // Columns with a negative level are skipped.
            if (levelBuffer[index] >= 0) {
               this.computeZoomColors(curSlot, r[index], g[index], b[index], tempBarColor);
               // Dividing by 32768 scales 16-bit samples to about ±1. For example, high 16384 with
               // amplitude 40 reaches 20 px above the centre.
               float high = (float)tempHighBuffer[index] / 32768.0F;
               float low = (float)tempLowBuffer[index] / 32768.0F;
               if (modes[curSlot] == 1) {
                  int red = r[index];
                  int redGreen = g[index] + red;
                  float total = (float)(b[index] + redGreen);
                  // Each band trims the bar at both ends by half its cumulative share, and later,
                  // shorter bands are drawn over earlier ones. With r = 1, g = 1 and b = 2 the
                  // ratios are 0, 0.25 and 0.5, so for high 0.5 and low −0.5 the bands span ±0.5,
                  // ±0.375 and ±0.25.
                  float[] bandRatios = new float[]{0.0F, (float)red / total, (float)redGreen / total};

                  for (int band = 0; band < 3; ++band) {
                     float avgValue = (high - low) * bandRatios[band] / 2.0F;
                     float lineX = (float)x;
                     int bandColor = tempBarColor[band];
                     this.addLineToBatch(this.ringLayerIndex, lineX, (float)(offset - (int)((high - avgValue) * amplitude) - 1), bandColor, lineX, (float)(offset - (int)((low + avgValue) * amplitude) + 1), bandColor);
                  }
               } else {
                  // Otherwise a single bar runs from the high peak to the low peak, extended by 1
                  // px at each end.
                  int barHigh = (int)(high * amplitude);
                  int barLow = (int)(low * amplitude);
                  float lineX = (float)x;
                  float lowEnd = (float)(offset - barLow + 1);
                  int barColor = tempBarColor[0];
                  float highEnd = (float)(offset - barHigh - 1);
                  this.addLineToBatch(this.ringLayerIndex, lineX, highEnd, barColor, lineX, lowEnd, barColor);
                  // Each edge fades from colorShadow at the peak to transparent at half the bar
                  // height.
                  this.addLineToBatch(this.ringLayerIndex, lineX, highEnd, this.colorShadow, lineX, (float)(offset - barHigh / 2), this.colorTransparent);
                  this.addLineToBatch(this.ringLayerIndex, lineX, lowEnd, this.colorShadow, lineX, (float)(offset - barLow / 2), this.colorTransparent);
                  if (this.isCueMode(curSlot)) {
                     // In cue mode a half-white line trims a sixth of the span from each end. High
                     // 0.6 and low −0.6 give 0.2, so the line covers 0.4 to −0.4.
                     float maxCueHeight = (high - low) / 3.0F / 2.0F;
                     this.addLineToBatch(this.ringLayerIndex, lineX, (float)(offset - (int)((high - maxCueHeight) * amplitude) - 1), this.colorHalfWhite, lineX, (float)(offset - (int)((low + maxCueHeight) * amplitude) + 1), this.colorHalfWhite);
                  }
               }
            }
         }
      }

   }
}
