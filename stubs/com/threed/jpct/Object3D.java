// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

/**
 * A named object with a translation, a rotation, a scale and an optional parent whose transform
 * it follows. Drawing state (textures, shaders, transparency...) is accepted and ignored.
 * The constructors call no overridable method: game classes extend this one.
 */
public class Object3D {
	public static final int TRANSPARENCY_MODE_ADD = 1;
	/** The game's name for the additive mode; it is TRANSPARENCY_MODE_ADD. */
	public static final int TRANSPARENCY_MODE_ADDITIVE = 1;

	private static final float[] IDENTITY = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
	private static int created = 0;

	private Mesh mesh;
	private String name;
	private boolean visible = true;
	private final SimpleVector translation = new SimpleVector();
	/** Row-major 3x3 matrix; each rotateX/Y/Z is applied after the ones before it. */
	private final float[] rotation = IDENTITY.clone();
	private float scale = 1;
	private final SimpleVector pivot = new SimpleVector();
	private Object3D parent = null;

	/**
	 * maxTriangles is ignored here, while jPCT-AE sizes the object's storage to it.
	 */
	public Object3D(int maxTriangles) {
		this(new Mesh(), null);
	}

	/** A copy of obj's mesh (shared), name, visibility and transform, without parent. */
	public Object3D(Object3D obj) {
		this(obj.mesh, obj.name);
		visible = obj.visible;
		translation.set(obj.translation);
		System.arraycopy(obj.rotation, 0, rotation, 0, 9);
		scale = obj.scale;
		pivot.set(obj.pivot);
	}

	Object3D(Mesh mesh, String name) {
		this.mesh = mesh;
		this.name = name != null ? name : "object" + (created++);
	}

	public static Object3D createDummyObj() {
		return new Object3D(0);
	}

	/** One object holding the meshes of all of objs, untransformed. */
	public static Object3D mergeAll(Object3D[] objs) {
		Mesh merged = new Mesh();
		for (Object3D o : objs) {
			merged.addAll(o.mesh);
		}
		return new Object3D(merged, null);
	}

	public Object3D cloneObject() {
		return new Object3D(this);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVisibility(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisibility() {
		return visible;
	}

	public void addChild(Object3D child) {
		child.parent = this;
	}

	public Mesh getMesh() {
		return mesh;
	}

	public int addTriangle(SimpleVector v1, float u1, float w1, SimpleVector v2, float u2, float w2,
			SimpleVector v3, float u3, float w3) {
		mesh.add(v1);
		mesh.add(v2);
		mesh.add(v3);
		return mesh.size() / 3 - 1;
	}

	public void translate(float x, float y, float z) {
		translation.x += x;
		translation.y += y;
		translation.z += z;
	}

	public void translate(SimpleVector v) {
		translate(v.x, v.y, v.z);
	}

	public void clearTranslation() {
		translation.set(0, 0, 0);
	}

	public SimpleVector getTranslation() {
		return new SimpleVector(translation);
	}

	public SimpleVector getTranslation(SimpleVector fill) {
		fill.set(translation);
		return fill;
	}

	public void rotateX(float a) {
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		rotate(1, 0, 0, 0, c, -s, 0, s, c);
	}

	public void rotateY(float a) {
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		rotate(c, 0, s, 0, 1, 0, -s, 0, c);
	}

	public void rotateZ(float a) {
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		rotate(c, -s, 0, s, c, 0, 0, 0, 1);
	}

	/** rotation = m * rotation */
	private void rotate(float... m) {
		float[] r = new float[9];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				r[i * 3 + j] = m[i * 3] * rotation[j] + m[i * 3 + 1] * rotation[3 + j] + m[i * 3 + 2] * rotation[6 + j];
			}
		}
		System.arraycopy(r, 0, rotation, 0, 9);
	}

	public void clearRotation() {
		System.arraycopy(IDENTITY, 0, rotation, 0, 9);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public SimpleVector getRotationPivot() {
		return new SimpleVector(pivot);
	}

	public void setRotationPivot(SimpleVector p) {
		pivot.set(p);
	}

	/** The mesh centre in world space: scaled and rotated about the pivot, translated, then through the parents. */
	public SimpleVector getTransformedCenter() {
		return toWorld(mesh.getCenter());
	}

	private SimpleVector toWorld(SimpleVector p) {
		float x = (p.x - pivot.x) * scale, y = (p.y - pivot.y) * scale, z = (p.z - pivot.z) * scale;
		SimpleVector w = new SimpleVector(
				rotation[0] * x + rotation[1] * y + rotation[2] * z + pivot.x + translation.x,
				rotation[3] * x + rotation[4] * y + rotation[5] * z + pivot.y + translation.y,
				rotation[6] * x + rotation[7] * y + rotation[8] * z + pivot.z + translation.z);
		return parent != null ? parent.toWorld(w) : w;
	}

	/**
	 * Empty here, while jPCT-AE's build computes the object's normals and bounding box.
	 */
	public void build() {
	}

	public void strip() {
	}

	public void compile() {
	}

	public void enableLazyTransformations() {
	}

	public void setTexture(String name) {
	}

	public void setTexture(TextureInfo info) {
	}

	public void setShader(GLSLShader shader) {
	}

	public void setCulling(boolean culling) {
	}

	public void setTransparency(int trans) {
	}

	public void setTransparencyMode(int mode) {
	}

	public void setTextureMatrix(Matrix m) {
	}

	public void setLighting(int mode) {
	}

	public void setBillboarding(boolean mode) {
	}

	public void setAdditionalColor(RGBColor color) {
	}
}
