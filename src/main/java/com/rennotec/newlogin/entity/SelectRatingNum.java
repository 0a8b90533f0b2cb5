/*
 * Rating entry holding a code, a star count and an image URL behind plain getters and setters; the
 * image accessors are named getImageUrl and setImageUrl although the field is imgUrl.
 */
package com.rennotec.newlogin.entity;

public class SelectRatingNum {
    private int code;
    private int stars;
    private String imgUrl;


    /**
     * Delegates to Object, so two entries are equal only when they are the same instance, even if
     * code, stars and URL match; hashCode at the bottom follows the same rule.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public int getCode() {
        return code;
    }

    public int getStars() {
        return stars;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public String getImageUrl() {
        return imgUrl;
    }

    public void setImageUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }


}
