// Stand-in for a handheld terminal vendor's built-in thermal printer: there is no printer here;
// it takes every job and never runs out of paper.
package hardware.print;

import android.graphics.Bitmap;

public class printer {
    public enum PrintType {
        Centering
    }

    public void Open() {
    }

    public void Close() {
    }

    public void SetGrayLevel(byte level) {
    }

    public boolean IsOutOfPaper() {
        return false;
    }

    public void Step(byte lines) {
    }

    public void PrintBitmap(Bitmap bitmap) {
    }

    public void PrintLineInit(int size) {
    }

    public void PrintLineStringByType(String text, int size, PrintType type, boolean bold) {
    }

    public void PrintLineEnd() {
    }
}
