package com.rennotec.manager.modulepublic.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A picture as it comes back from an Intent or Bundle: written to a Parcel and made again from it. */
@RunWith(RobolectricTestRunner.class)
public class ClickImageEntityTest {

    @Test
    public void aPictureKeepsItsWidthAndHeightThroughAParcel() {
        ClickImageEntity picture = new ClickImageEntity("a.jpg");
        picture.imgWidth = "640";
        picture.imgHeight = "480";
        Parcel p = Parcel.obtain();
        picture.writeToParcel(p, 0);
        p.setDataPosition(0);
        ClickImageEntity back = ClickImageEntity.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals("640", back.imgWidth);
        assertEquals("480", back.imgHeight);
    }
}
