/*
 * Reply whose data block gives an image value and its display form.
 */
package com.smart.entity_v1;

public class UploadImg extends BaseInfo {
    private Img data;

    public Img getData() {
        return data;
    }

    public void setData(Img data) {
        this.data = data;
    }

    /**
     * Inner rather than static, so creating one with new needs an enclosing UploadImg instance.
     */
    public class Img {
        private String img;
        private String imgshow;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgshow() {
            return imgshow;
        }

        public void setImgshow(String imgshow) {
            this.imgshow = imgshow;
        }
    }
}
