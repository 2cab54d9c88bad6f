/*
 * Lists the pen types a graffiti drawing tool can choose, including the eraser and stamp.
 */
package app.camera.graffiti.paint;

//画笔类型
public enum PenType {
    PEN_NORMAL,  //普通画笔
    PEN_WATER,  //水彩笔
    PEN_CRAYON,  //蜡笔
    PEN_COLOR_BIG,  //带颜色的大粗画笔
    PEN_ERASER,  //橡皮擦
    PEN_STAMP;  //印章画笔

}
