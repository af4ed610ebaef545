/*
 * Lazily loads and caches jPCT meshes for a showroom scene and for individual cars, so each set is
 * loaded from disk and built once and later calls get the same instances back. Car meshes come
 * from preload, which on first use also creates the shared shadow quad and the rank number meshes,
 * then keeps a name-to-mesh map per car id in a SparseArray that getCarModel reads, falling back
 * to preload on a miss. Each scene getter checks its field for null, loads the OBJ set through
 * XTool, builds the objects, registers textures with TextureCache3D and stores the result.
 * getShadow depends on preload having run first, because it clones car_shadow.
 */
package com.raldador.race.service;

import a5game.common.XTool;

import android.util.SparseArray;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.shader.ShaderManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.HashMap;

/**
 * 车模型资源, 缓存各车的o3d模型
 * 按车编号预加载车的模型资源
 */
public class CarModelCache {
    /**
     * Single shared cache, created on the first call to instance().
     */
    private static CarModelCache instance = null;
    /**
     * Keyed by car id; each value maps mesh names to meshes, with body and wheels renamed to carry
     * the id. Entries are added by preload and never removed here.
     */
    SparseArray<HashMap<String,Object3D>> car_models = new SparseArray<HashMap<String,Object3D>>();
    Object3D car_shadow = null;/*渲染车阴影用的网格*/
    /**
     * Merged floor, shadow and sky mesh of the showroom, built once by getCarViewHouse.
     */
    Object3D car_plant = null;
    /**
     * Dummy parent holding additive-blended clones of the showroom shadow meshes, built by
     * getCarViewShadow.
     */
    Object3D jidi_shadow=null;

    Object3D[] jidi_viewOBJS=null;
    /**
     * Rank number meshes, indexed by their leading digit minus one and filled in preload.
     */
    public Object3D[] rank_num =null;
    private Object3D[] car_port=null;
    /**
     * Each effect array here is loaded by its matching getEffect method on first call and reused
     * afterwards.
     */
    Object3D[] jidi_dimian=null;
    Object3D[] jidi_deng=null;
    Object3D[] jidi_tou=null;
    Object3D[] jidi_tou2=null;
    Object3D[] jidi_shen=null;
    Object3D[] jidi_wei=null;
    Object3D[] jidi_ldeng=null;
    Object3D[] jidi_lcheshen=null;
    Object3D[] jidi_lled=null;
    Object3D[] jidi_lguang=null;
    Object3D[] jidi_lfeng=null;

    public static CarModelCache instance(){
        if(instance==null){
            instance = new CarModelCache();
        }
        return instance;
    }
    /**
     * Returns the cached map, or logs an error and loads it through preload; both methods lock the
     * same instance, so a lookup cannot run while a load is storing its map.
     */
    public synchronized HashMap<String,Object3D> getCarModel(int index){
        HashMap<String,Object3D> obj = car_models.get(index);
        if(obj==null){
            Debug.loge("RACE_MODE_CACHE","Car model not found. Reloading . car id is "+index);
            obj = preload(index);
        }
        return obj;
    }
    /**
     * Builds the showroom once: each part gets a texture chosen by its name prefix and is built,
     * then all parts are merged into one object that is built again. The merged object is named
     * CAR_SHADOW, the same name preload gives the car shadow quad.
     */
    public Object3D getCarViewHouse() {
        if(car_plant ==null) {
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_PAN_TEX1);              //预加载纹理
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_PAN_TEX2);
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_PAN_TEX3);
            Object3D[] jidiOBJ = XTool.LoadObjs(ResDefine.GameModel.JIDI_PAN_OBJ);
            for(Object3D obj:jidiOBJ) {
                // Prefix rules: "ground" gets TEX1, "shadown" gets TEX3 with additive full
                // transparency and no culling, "sky" gets TEX2; any other name keeps the texture
                // it was loaded with.
                if(obj.getName().startsWith("ground"))
                    obj.setTexture(ResDefine.GameModel.JIDI_PAN_TEX1);
                else if(obj.getName().startsWith("shadown")) {
                    obj.setTexture(ResDefine.GameModel.JIDI_PAN_TEX3);
                    obj.setTransparency(255);                                   //这是透明度
                    obj.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADD);    //叠加透明模式
                    obj.setCulling(false);
                }
                else if(obj.getName().startsWith("sky"))
                    obj.setTexture(ResDefine.GameModel.JIDI_PAN_TEX2);
                // A shader is only assigned when OpenGL ES 2 rendering is on; the same check
                // appears wherever meshes are prepared in this class.
                if(JPCTSurfaceView.USE_OPENGLES_2){
                    obj.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.DEFAULT_SHADER));
                }
                obj.build();
            }
            car_plant = Object3D.mergeAll(jidiOBJ);
            car_plant.setName(ResDefine.GameModel.CAR_SHADOW);
            car_plant.build();
        }
        return car_plant;
    }
    public Object3D getCarViewShadow() {
        if(jidi_shadow==null) {
             // The dummy has no geometry of its own and only serves as a parent for the clones
             // added below.
             jidi_shadow = Object3D.createDummyObj();
             TextureCache3D.addTexture(ResDefine.GameModel.JIDI_PAN_TEX3);
             Object3D[] jidiOBJ = XTool.LoadObjs(ResDefine.GameModel.JIDI_SHADOW_OBJ);
            for(Object3D obj:jidiOBJ){
                if(JPCTSurfaceView.USE_OPENGLES_2){
                    obj.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.DEFAULT_SHADER));
                }
                obj.build();
                // The clone, not the original, gets the shadow texture and additive blending and
                // is attached; the original is only used as the source.
                Object3D obj2 = obj.cloneObject();
                obj2.setTexture(ResDefine.GameModel.JIDI_PAN_TEX3);
                obj2.setCulling(false);
                obj2.setTransparency(255);
                obj2.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADD);
                jidi_shadow.addChild(obj2);
            }
        }
        return jidi_shadow;
    }
    /**
     * Registers the garage and skybox textures before loading the meshes, then builds each one.
     */
    public Object3D[] getCarport() {
        if(car_port ==null) {
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_CHEKU_TEX);              //预加载纹理
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_SKYBOX_TEX);
            car_port= XTool.LoadObjs(ResDefine.GameModel.JIDI_CHEKU_OBJ);
            for(Object3D obj:car_port)
                obj.build();
        }
        return car_port;
    }
    /**
     * The effect getters share one pattern: load the meshes, build each, register the texture,
     * keep the array.
     */
    public Object3D[] getEffectDeng(){
        if(jidi_deng ==null){
            jidi_deng = XTool.LoadObjs(ResDefine.GameModel.JIDI_EFFECT_DENG_OBJ);
            for(Object3D obj:jidi_deng)
                obj.build();
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_EFFECT_DENG_TEX);
        }
        return jidi_deng;
    }
    /**
     * This effect registers two textures rather than one.
     */
    public Object3D[] getEffectDimian(){
        if(jidi_dimian ==null){
            jidi_dimian = XTool.LoadObjs(ResDefine.GameModel.JIDI_EFFECT_DIMIAN_OBJ);
            for(Object3D obj:jidi_dimian)
                obj.build();
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_EFFECT_DIMIANN_TEX);
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_EFFECT_DIMIANW_TEX);
        }
        return jidi_dimian;
    }
    public Object3D[] getEffectLdeng(){
        if(jidi_ldeng ==null){
            jidi_ldeng = XTool.LoadObjs(ResDefine.GameModel.JIDI_EFFECT_LCHEDENG_OBJ);
            for(Object3D obj:jidi_ldeng)
                obj.build();
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_EFFECT_LCHEDENG_TEX);
        }
        return jidi_ldeng;
    }
    public Object3D[] getEffectLfeng(){
        if(jidi_lfeng ==null){
            jidi_lfeng = XTool.LoadObjs(ResDefine.GameModel.JIDI_EFFECT_LFENG_OBJ);
            for(Object3D obj:jidi_lfeng)
                obj.build();
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_EFFECT_LFENG_TEX);
        }
        return jidi_lfeng;
    }
    public Object3D[] getEffectLguang(){
        if(jidi_lguang ==null){
            jidi_lguang = XTool.LoadObjs(ResDefine.GameModel.JIDI_EFFECT_LGUANG_OBJ);
            for(Object3D obj:jidi_lguang)
                obj.build();
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_EFFECT_LGUANG_TEX);
        }
        return jidi_lguang;
    }
    public Object3D[] getEffectLled(){
        if(jidi_lled ==null){
            jidi_lled = XTool.LoadObjs(ResDefine.GameModel.JIDI_EFFECT_LLED_OBJ);
            for(Object3D obj:jidi_lled)
                obj.build();
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_EFFECT_LLED_TEX);
        }
        return jidi_lled;
    }
    public Object3D[] getEffectLshen(){
        if(jidi_lcheshen ==null){
            jidi_lcheshen = XTool.LoadObjs(ResDefine.GameModel.JIDI_EFFECT_LCHESHEN_OBJ);
            for(Object3D obj:jidi_lcheshen)
                obj.build();
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_EFFECT_LCHESHEN_TEX);
        }
        return jidi_lcheshen;
    }
    public Object3D[] getEffectShen(){
        if(jidi_shen ==null){
            jidi_shen = XTool.LoadObjs(ResDefine.GameModel.JIDI_EFFECT_CHESHEN_OBJ);
            for(Object3D obj:jidi_shen)
                obj.build();
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_EFFECT_CHESHEN_TEX);
        }
        return jidi_shen;
    }
    public Object3D[] getEffectTou(){
        if(jidi_tou ==null){
            jidi_tou = XTool.LoadObjs(ResDefine.GameModel.JIDI_EFFECT_CHETOU_OBJ);
            for(Object3D obj:jidi_tou)
                obj.build();
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_EFFECT_LUOXUAN_TEX);
        }
        return jidi_tou;
    }
    /**
     * Unlike the other effect getters, this one registers no texture.
     */
    public Object3D[] getEffectTou2(){
        if(jidi_tou2 ==null){
            jidi_tou2 = XTool.LoadObjs(ResDefine.GameModel.JIDI_EFFECT_CHETOU2_OBJ);
            for(Object3D obj:jidi_tou2)
                obj.build();
        }
        return jidi_tou2;
    }
    public Object3D[] getEffectWei(){
        if(jidi_wei ==null){
            jidi_wei = XTool.LoadObjs(ResDefine.GameModel.JIDI_EFFECT_CHEWEI_OBJ);
            for(Object3D obj:jidi_wei)
                obj.build();
            TextureCache3D.addTexture(ResDefine.GameModel.JIDI_EFFECT_CHEWEI_TEX);
        }
        return jidi_wei;
    }
    /**
     * Returns a new clone per call so each car can place its own shadow; car_shadow is null until
     * preload has run.
     */
    public Object3D getShadow(){
        return car_shadow.cloneObject();
    }
    /**
     * Loads one car's meshes from its CarInfo, prepares them and caches the name map under index.
     * Calling it again for a cached id reloads the files and the new map replaces the old one.
     */
    public synchronized HashMap<String,Object3D> preload(int index){
        Debug.logd("RACE_PRELOAD", "--------------begin----------------");
        CarInfo ci = GameConfig.instance().carTypes.get(index);
        if(car_shadow==null){
            TextureCache3D.addTexture(ResDefine.GameModel.CAR_SHADOW);
            // Corners lie on y=0 at x ±2.2 and z ±3.4, giving a footprint 4.4 wide and 6.8 long.
            SimpleVector v1 = new SimpleVector(-2.2f,0,3.4f);
            SimpleVector v2 = new SimpleVector(-2.2f,0,-3.4f);
            SimpleVector v3 = new SimpleVector(2.2f,0,-3.4f);
            SimpleVector v4 = new SimpleVector(2.2f,0,3.4f);
            // Space for exactly the two triangles added next.
            car_shadow = new Object3D(2);
            // The two triangles share the v4 to v2 diagonal; UVs put v1 at (0,0), v2 at (0,1), v3
            // at (1,1) and v4 at (1,0), so the texture spans the whole quad.
            car_shadow.addTriangle(v4, 1, 0, v1, 0, 0, v2, 0, 1);
            car_shadow.addTriangle(v4, 1, 0, v2, 0, 1, v3, 1, 1);
            car_shadow.setTexture(ResDefine.GameModel.CAR_SHADOW);
            car_shadow.setTransparency(255);
            if(JPCTSurfaceView.USE_OPENGLES_2){
                car_shadow.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.DEFAULT_SHADER));
            }
            car_shadow.build();
            car_shadow.setName(ResDefine.GameModel.CAR_SHADOW);
        }
        if(rank_num ==null){
            Object3D[] objs = XTool.LoadObjs(ResDefine.GameModel.RANK_NUM_OBJ);
            rank_num = new Object3D[objs.length];
            for(int i=0;i<objs.length;i++){
                // Each mesh name must start with a digit from 1 to the mesh count; for example
                // "3..." goes to rank_num[2]. A non-digit throws NumberFormatException, and 0 or a
                // digit above the count goes out of the array bounds.
                int no = Integer.parseInt(objs[i].getName().substring(0,1));
                rank_num[no-1] = objs[i];
                objs[i].setCulling(false);
                if(JPCTSurfaceView.USE_OPENGLES_2){
                    objs[i].setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.DEFAULT_SHADER));
                }
            }
        }
        HashMap<String,Object3D> map = new HashMap<String,Object3D>();
        //加载模型
        Object3D[] objs;
        // Names ending in ".ser" load as serialized jPCT objects; any other file is parsed as OBJ
        // at scale 1.0 without a material file.
        if(ci.object.endsWith(".ser")){
            objs = Loader.loadSerializedObjectArray(XTool.open(ResDefine.GameModel.PATH+ci.object));
        }else{
            objs = Loader.loadOBJ(XTool.open(ResDefine.GameModel.PATH+ci.object), null, 1.0f);
        }
        //加载纹理
        String postfix=".jpg";
        // Under ES 2 the car texture uses .png instead of .jpg, so texture "x" becomes
        // PATH+"x.png".
        if(JPCTSurfaceView.USE_OPENGLES_2){
            postfix=".png";
            TextureCache3D.getTexture(ResDefine.GameModel.PATH+"car_light_14.jpg");
        }
        TextureCache3D.addTexture(ResDefine.GameModel.PATH+ci.texture+postfix);
        Debug.logd("RACE_PRELOAD", "Load object for car "+index);
        //预处理
        for(Object3D obj:objs){
            // All parts get the same car texture whatever their name.
            obj.setTexture(ResDefine.GameModel.PATH+ci.texture+postfix);
            //重命名以便寻找
            String oname = obj.getName().toLowerCase();
            // Matching uses a lowercase copy, and both "cat_body" and "car_body" count as the
            // body. Only the body gets the CarInfo scale; for car 5 it is renamed CAR_BODY+"5".
            if(oname.startsWith("cat_body")||oname.startsWith("car_body")){
                obj.setName(ResDefine.GameModel.CAR_BODY+index);
                obj.setScale(ci.scale);
            }else if(oname.startsWith("car_wheel_rear")){
                obj.setName(ResDefine.GameModel.CAR_BACK_WHEEL+index);
            }else if(oname.startsWith("car_wheel_front")){
                obj.setName(ResDefine.GameModel.CAR_FRONT_WHEEL+index);
            }
            // Keyed by the name after renaming, so parts sharing a name overwrite each other and
            // only the last one stays.
            map.put(obj.getName(), obj);
            if(JPCTSurfaceView.USE_OPENGLES_2){
                obj.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.DEFAULT_SHADER));
            }
            Debug.logd("RACE_PRELOAD", "Load object "+obj.getName());
        }
        // The map is stored only after every part is prepared, so lookups never see a partly
        // filled map.
        car_models.append(index, map);
        Debug.logd("RACE_PRELOAD", "---------------end-----------------");
        return map;
    }
}
