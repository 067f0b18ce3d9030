/*
 * Exercises the shared CellGrid singleton under Robolectric: cell counts after resize, the flip
 * states each mode starts with, per-cell and global flips from touch coordinates, and zoom
 * hit-testing, plus relayout of a single PreviewMatrix. The grid keeps its state from one test to
 * the next, so every grid test calls setMode first to get a known layout. surface() sets the
 * static 900 x 1500 surface size before each test, and the touch coordinates below are worked out
 * from it.
 */
package com.brinono.androidcamera.utils.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinono.androidcamera.bean.PreviewMatrix;
import com.brinono.androidcamera.mirrorCamera.filter.MirrorFilter;
import com.brinono.androidcamera.ui.fragment.mirror.CameraMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CellGridTest {

    /**
     * One instance shared by every test in the class, so cells, flips and zoom left by one test
     * are still there in the next unless setMode rebuilds them.
     */
    private final CellGrid grid = CellGrid.getInstance();

    @Before
    public void surface() {
        MirrorFilter.surfaceWidth = 900;
        MirrorFilter.surfaceHeight = 1500;
    }

    @Test
    public void resizeKeepsWithinTheLimits() {
        grid.setMode(CameraMode.WINDOW);
        // WINDOW mode lays out 3 x 3 cells.
        assertEquals(9, grid.getCells().size());
        // The cell count is the product of the two arguments after limiting: MAX_LINE_COUNT + 5 is
        // cut to MAX_LINE_COUNT and 0 is raised to 1, giving MAX_LINE_COUNT cells; below,
        // MAX_ROW_COUNT + 1 is cut to MAX_ROW_COUNT, giving 2 × MAX_ROW_COUNT.
        grid.resize(CellGrid.MAX_LINE_COUNT + 5, 0);
        assertEquals(CellGrid.MAX_LINE_COUNT, grid.getCells().size());
        grid.resize(2, CellGrid.MAX_ROW_COUNT + 1);
        assertEquals(2 * CellGrid.MAX_ROW_COUNT, grid.getCells().size());
    }

    @Test
    public void setReversedIsNoToggle() {
        // SYMMETRY starts as a checkerboard: the left half flipped, the right half not
        grid.setMode(CameraMode.SYMMETRY);
        assertTrue(grid.getCells().get(0).isFlipHorizontal());
        assertFalse(grid.getCells().get(1).isFlipHorizontal());
        // Running setReversed twice must give the same state both times, which shows it sets every
        // cell to flipped horizontally rather than inverting the current flips.
        for (int i = 0; i < 2; i++) {
            grid.setReversed();
            for (PreviewMatrix cell : grid.getCells()) {
                assertTrue(cell.isFlipHorizontal());
                assertFalse(cell.isFlipVertical());
            }
        }
    }

    @Test
    public void flipsReachTheTouchedCellOrAll() {
        grid.setMode(CameraMode.WINDOW);
        grid.setReversed();
        // On 900 x 1500 a 3 x 3 cell is 300 wide and 500 high, so (450, 750) is column 1, row 1,
        // index 4, and (850, 1450) is column 2, row 2, index 8; x 950 is past the 900 width and
        // must be ignored. true toggles the horizontal flip and false the vertical one.
        grid.toggleCellAt(450, 750, true);   // centre cell of 3 x 3
        grid.toggleCellAt(850, 1450, false); // bottom right cell
        grid.toggleCellAt(950, 10, true);    // off the surface: nothing
        List<PreviewMatrix> cells = grid.getCells();
        for (int i = 0; i < 9; i++) {
            // setReversed flipped every cell horizontally and the touch cleared it again on cell 4
            // only, while cell 8 alone gained a vertical flip.
            assertEquals("cell " + i, i != 4, cells.get(i).isFlipHorizontal());
            assertEquals("cell " + i, i == 8, cells.get(i).isFlipVertical());
        }
        // Inverts every cell's horizontal flip, leaving only cell 4 flipped; the list fetched
        // before this call must show the change, so getCells hands out the live cell objects.
        grid.toggleGlobalFlip();
        for (int i = 0; i < 9; i++) {
            assertEquals("cell " + i, i == 4, cells.get(i).isFlipHorizontal());
        }
    }

    @Test
    public void aZoomedOutCellLeavesRoomOutsideTheGrid() {
        grid.setMode(CameraMode.ZOOM);
        // Before any zoom, the corner point (20, 20) is inside a cell.
        assertTrue(grid.hitTest(20, 20));
        grid.setZoomAll();
        grid.refreshCells();
        // Scaling by 0.5 about the surface centre keeps (450, 750) inside the cell but leaves the
        // corner (20, 20) outside any cell; resetCells brings the full coverage back.
        grid.applyZoom(0.5f, 450, 750);
        assertTrue(grid.hitTest(450, 750));
        assertFalse(grid.hitTest(20, 20));
        grid.resetCells();
        assertTrue(grid.hitTest(20, 20));
    }

    @Test
    public void aCellLaidOutAgainTakesTheFlipsOfItsNewPlace() {
        PreviewMatrix cell = new PreviewMatrix(900, 1500, 900, 1500, 1, false, false);
        cell.updateLayout(1, 0, 2, 2, false); // a checkerboard cell flipped both ways
        cell.updateLayout(0, 1, 2, 2, false); // one flipped neither way
        // The flips come from the latest updateLayout call alone; nothing is kept from the earlier
        // position.
        assertFalse(cell.isFlipHorizontal());
        assertFalse(cell.isFlipVertical());
    }
}
