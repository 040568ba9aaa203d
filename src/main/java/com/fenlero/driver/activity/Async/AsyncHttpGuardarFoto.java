/*
 * Sends locally stored photos to the server one at a time. enviarFoto scans the local photo table
 * in order, skips rows already sent and files that cannot be decoded, then rescales and encodes
 * the next image. It hands that image to suConnectHttp through the bean and idFoto fields.
 * suConnectHttp sets the isEnviado field that enviarFoto returns; on success updateIsEnviado marks
 * the row and deletes the file, and onPostExecute starts a new task. The queue therefore drains as
 * a chain of tasks, each with its own fresh flag.
 */
package com.fenlero.driver.activity.Async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.bean.BeanFoto;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.room.NexusDatabase;
import com.fenlero.driver.room.entity.Foto;
import com.fenlero.driver.util.ImageUtil;
import com.fenlero.driver.util.Util;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Each run uploads at most one unsent photo, trying them in order until one is sent. The Boolean
 * result is true only when that upload got HTTP 200.
 */
public class AsyncHttpGuardarFoto extends CoroutinesAsyncTask<Boolean, Integer, Boolean> {

    private Context ioContext;
    private NexusDatabase nexusDatabase;
    /**
     * Filled by enviarFoto for the current photo and read by suConnectHttp. Together with idFoto
     * it carries that photo between the two methods.
     */
    private BeanFoto bean;
    private int idFoto;
    /**
     * Starts false in each new instance and is set by suConnectHttp on every attempt. After the
     * loop it is true only if the break was reached, and it stays false when no photo was pending.
     */
    private boolean isEnviado;

    public AsyncHttpGuardarFoto(Context poContext) {
        nexusDatabase = ApplicationClass.getInstance().getDatabase();
        this.ioContext = poContext;
    }

    @Override
    protected Boolean doInBackground(Boolean... booleans) {
        // False here means that no photo was pending, none could be decoded, or no upload in this
        // run got a 200.
        if (!enviarFoto()){
            return false;
        }
        return true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        // A successful upload starts a fresh instance of this task for the next pending photo. A
        // failed upload, or no pending photo, ends the chain until another photo is queued.
        if (aBoolean){
            new AsyncHttpGuardarFoto(ioContext).execute();
            Log.i(AsyncHttpGuardarFoto.class.getSimpleName(), "FOTO SUBIDA EN SEGUNDO PLANO");
        }

    }

    // Uploads only the first photo not yet sent
    private boolean enviarFoto(){
        try {

            List<Foto> feed = nexusDatabase.getFotoDao().getFotos();
            BitmapFactory.Options options = null;
            for (Foto foto : feed) {
                if (foto.isEnviado()){
                    continue;
                }
                Log.v(AsyncHttpGuardarFoto.class.getSimpleName(), "foto a subir" + BeanMapper.toJson(foto));
                String newFileNameIni = new File(foto.getUrlFoto()).getName();
                // The folder is the stored path with its file name removed; for example
                // "/a/b/img.jpg" gives the name "img.jpg" and the folder "/a/b/". The two are
                // rejoined into the same path for decoding.
                String folderCrop = foto.getUrlFoto().replace(newFileNameIni, "");
                File file = new File(folderCrop, newFileNameIni);
                options =new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                // A missing or unreadable file can never be sent, so the next photo is tried.
                if (bitmap == null) {
                    continue;
                }
                Bitmap resizedBitmap = ImageUtil.subReescalarBitmap(bitmap);
                byte[] data = ImageUtil.getByteFromBitmap(resizedBitmap);
                BeanFoto beanFoto = new BeanFoto();
                beanFoto.setIdServicio(foto.getIdServicio());
                beanFoto.setPhotoVale(data);
                beanFoto.setIdTipoFoto(foto.getIdTipoFoto());
                beanFoto.setIdTemperatura(foto.getIdTemperatura());
                beanFoto.setIdDestino(foto.getIdDestino());
                bean = beanFoto;
                idFoto = foto.getIdFoto();
                if (suConnectHttp()){
                    Log.i(getClass().getSimpleName(), "AsyncHttpGuardarFoto : responde OK");
                    // isEnviado is true at this point, so the row is marked sent before its local
                    // file is deleted.
                    updateIsEnviado(isEnviado);
                    // Stop after the first photo sent; a refused one leaves the next to be tried.
                    break;
                }
                else{
                    Log.i(getClass().getSimpleName(), "AsyncHttpGuardarFoto : responde ERROR ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnviado;
    }

    protected boolean suConnectHttp() {
        try {
            String loUrl = Util.fnGetUrlServer(ioContext)+ "/";
            // The client allows 120 seconds to connect and 120 to read the reply, and execute
            // below blocks until a reply arrives or a timeout ends the call.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(120, TimeUnit.SECONDS)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(loUrl)
                    .client(client)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            Call loCall = retrofit.create(STLogicRetrofit.class).fnCallSavePhotoNew(bean);

            Log.i(getClass().getSimpleName(), "AsyncHttpGuardarFoto HttpGuardarFoto URL: " + loCall.request().url().toString());
            Log.i(getClass().getSimpleName(), "AsyncHttpGuardarFoto HttpGuardarFoto JSON: " + BeanMapper.toJson(bean, false));

            Response loExecute = loCall.execute();

            // Only status 200 counts. A 201 or 204 is successful for Retrofit but still leaves
            // isEnviado false, so the photo stays unsent and the loop moves on to the next one.
            if(loExecute.isSuccessful()){
                if(loExecute.code() == 200){
                    isEnviado = true;
                }else{
                    isEnviado = false;
                }
            }else {
                isEnviado = false;
                Log.e("Retrofit", "error code " + loExecute.code() + " - " + loExecute.message() + " - " + loExecute.errorBody());
            }
        } catch (Exception e) {
            e.printStackTrace();
            isEnviado = false;
        }
        return isEnviado;
    }

    /**
     * Marks the row with idFoto as sent, then reloads the table to find that row's path and delete
     * its local file.
     */
    private void updateIsEnviado(boolean isEnviado) {
        nexusDatabase.getFotoDao().updateEnviado(isEnviado, idFoto);
        List<Foto> feed = nexusDatabase.getFotoDao().getFotos();
        for(Foto foto : feed){
            if (foto.getIdFoto() == idFoto){
                String newFileNameIni = new File(foto.getUrlFoto()).getName();
                String folderCrop = foto.getUrlFoto().replace(newFileNameIni, "");
                File eliminar = new File(folderCrop, newFileNameIni);
                eliminar.delete();
            }
        }
    }

    private void allUpdate(){
        nexusDatabase.getFotoDao().allUpdateEnviado(true);
    }
}
