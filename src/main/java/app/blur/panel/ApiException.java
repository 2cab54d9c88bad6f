/*
 * Holds one set of blur settings and converts it to and from JSON using the keys type, size,
 * blur_angle, c_x, c_y, radius and angle. equals compares only the fields that the current type
 * uses, and copy and copyFrom move every field except defaultSize.
 */
package app.blur.panel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * 模糊面板的设置
 */
public class ApiException {
	// 大小
	public int size=10;
	// 类型
	public int type;
	// 中心x
	public int centerX;
	// 中心y
	public int centerY;
	// 半径
	public int radius;
	// 角度
	public float angle;
	// 模糊方向
	public int blurAngle;
	//默认大小
	public int defaultSize=10;


	/**
	 * Missing keys read as 0, except size, which falls back to defaultSize, and angle, which
	 * optDouble returns as NaN.
	 */
	public static ApiException fromJson(JSONObject json) {
		if (json == null) return null;
		ApiException item = new ApiException();
		item.type = json.optInt("type" , 0);
		item.size = json.optInt("size" , item.defaultSize);
		item.blurAngle = json.optInt("blur_angle");
		item.centerX = json.optInt("c_x");
		item.centerY = json.optInt("c_y");
		item.radius = json.optInt("radius");
		item.angle = (float) json.optDouble("angle");
		return item;
	}

	public JSONObject toJson() {
		JSONObject data = new JSONObject();
		try {
			data.put("type" , type);
			data.put("size" , size);
			data.put("blur_angle" , blurAngle);
			data.put("c_x" , centerX);
			data.put("c_y" , centerY);
			data.put("radius" , radius);
			data.put("angle" , angle);
		} catch (JSONException e) {
		}
		return data;
	}

	@Override
	public boolean equals(Object o) {
        if (this == o) return true;
        if (type == 0 && o == null) return true;
        if (o == null || ApiException.class != o.getClass()) return false;
        ApiException other = (ApiException) o;
        // Type 2 adds the blur direction, 101 and 102 add center, radius and angle, and all other
        // types compare only size and type.
        switch (type) {
            case 2:
                return size == other.size &&
				type == other.type &&
				blurAngle == other.blurAngle;
            case 101:
            case 102:
                return size == other.size &&
				type == other.type &&
				centerX == other.centerX &&
				centerY == other.centerY &&
				radius == other.radius &&
				Float.compare(other.angle, angle) == 0;
            default:
                return size == other.size &&
                                type == other.type;
        }
	}

	@Override
	public int hashCode() {
        return Objects.hash(size, type, centerX, centerY, radius, angle);
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * 从另一个拷贝参数
	 */
	public void copyFrom(ApiException params) {
		// A null source resets only size and type; the other fields keep their current values.
		if (params == null) {
			size = defaultSize;
			type = 0;
			return;
		}
		size = params.size;
		type = params.type;
		blurAngle = params.blurAngle;
		centerX = params.centerX;
		centerY = params.centerY;
		radius = params.radius;
		angle = params.angle;
	}

	public ApiException copy() {
		ApiException item = new ApiException();
		item.size = size;
		item.type = type;
		item.blurAngle = blurAngle;
		item.centerX = centerX;
		item.centerY = centerY;
		item.radius = radius;
		item.angle = angle;
		return item;
	}
}
