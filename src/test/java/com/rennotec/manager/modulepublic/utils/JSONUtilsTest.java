/*
 * Checks that JSONUtils.stringToList turns a JSON array of objects into a list of the given bean
 * class, with each object's string field set on the bean's matching field.
 */
package com.rennotec.manager.modulepublic.utils;

import static org.junit.Assert.assertEquals;

import com.rennotec.manager.modulepublic.bean.ClickImageEntity;

import java.util.List;

import org.junit.Test;

public class JSONUtilsTest {

    @Test
    public void aJsonArrayOfObjectsBecomesAListOfTheBean() {
        List<ClickImageEntity> pictures = JSONUtils.stringToList("[{\"url\":\"a.jpg\",\"imgWidth\":\"640\"}]", ClickImageEntity.class);
        assertEquals("640", pictures.get(0).imgWidth);
    }
}
