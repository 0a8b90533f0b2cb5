/*
 * Serializable tag record whose uuid, value and name fields each hold comma-joined lists kept in
 * step. addToMap splits these lists and fills a caller's map from each uuid to its own TagEntity.
 */
package com.rennotec.manager.modulepublic.bean;

import java.io.Serializable;
import java.util.Map;

public class TagsEntity implements Serializable {


    public String type;     // 1 图片链接 或者 2 外部链接
    public String value;    // 不同的请求 值可能是 "uuid" 字符串 数组  ，也可能是 外部链接
    public String name;     // 用于显示搜索的词语 类型为 时才有
    public String uuid;

    /**
     * Single split-out tag: one uuid with its own value and, for type "2", an optional name.
     */
    public static class TagEntity {
        public String type;
        public String value;
        public String name;
        public String uuid;
    }

    /**
     * Index i of the split uuid list pairs with index i of the value and name lists; for example
     * uuid "a,b" and value "x,y" put a to x and b to y. uuid and value must be non-null or split
     * throws NullPointerException, while name may be null.
     */
    public void addToMap(Map<String,TagEntity> tagTubeMap){
        String[] uuids = uuid.split(",");
        String[] values = value.split(",");
        String[] names = null;
        if (name != null){
            names = name.split(",");
        }


        // Returns with the map untouched when the counts differ, as with uuid "a,b" and value "x".
        // split drops trailing empty parts, so "x,y," counts as two.
        if(uuids.length == 0 || values.length ==0 || uuids.length != values.length) return;

        for (int i = 0; i < uuids.length; i++){
            TagEntity entity = new TagEntity();
            entity.type = type;
            // Names are copied only for type "2", and a shorter name list leaves the later entries
            // with a null name.
            if ("2".equals(type)){
                if (names != null && i < names.length){
                    entity.name = names[i];
                }
            }
            entity.uuid = uuids[i];
            entity.value = values[i];
            // A uuid already in the map, or repeated in the list, is replaced by the later entry.
            tagTubeMap.put(uuids[i],entity);

        }
    }

    //fakeData
    public static void fakeData(PostsDetailResult detailResult){

        TagsEntity tag1 = new TagsEntity();
        tag1.type = "1";
        tag1.uuid = "{03941d95a88f42c781699406c2c9fd3c},{92113304e2974d5b9359aa7a5aa0173a}";
        tag1.value = "http://nj.sell.house365.com/template/nj/images/logo.jpg,http://nj.sell.house365.com/template/nj/images/logo.jpg";
        TagsEntity tag2 = new TagsEntity();
        tag2.type = "2";
        tag2.uuid = "{d97c80d7534f487faaa163aaca7e0ab9},{d97c80d7534f487faaa163aaca7e0ab8}";
        tag2.value = "http://www.mall.example,http://www.baidu.com";
        tag2.name = "";
        detailResult.data.tags = new TagsEntity[]{tag1,tag2};
        detailResult.data.content = "{92113304e2974d5b9359aa7a5aa0173a}" + "{d97c80d7534f487faaa163aaca7e0ab9}" + "{d97c80d7534f487faaa163aaca7e0ab9}" + "fake link -" + "{d97c80d7534f487faaa163aaca7e0ab9}" + "---" + "{03941d95a88f42c781699406c2c9fd3c}" + "哈哈哈";

    }
}
