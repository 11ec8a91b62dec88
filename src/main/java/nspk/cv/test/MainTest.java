/*
 * Builds sample certificates through an Hsm test implementation and prints them, as a console
 * check of certificate generation. main fills one CA certificate field by field, calls GenCert and
 * prints its body and signature with their lengths. It then gets a map of named samples from
 * samplecertsmap, prints every key, and prints each key again with the View text of its
 * certificate. In samplecertsmap, each field change must come before the GenCert call that should
 * see it. Several objects there are changed, re-signed and stored again under new keys.
 */
package nspk.cv.test;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import nspk.cv.lib.Certificate;
import nspk.cv.lib.Hsm;

/**
 * Класс для тестовых расчетов CV для набора сертификатов
 *
 */
public class MainTest {
    
    
    /**
     * Основная функция тестовых расчетов 
     * @param args the command line arguments
     */
    public static void main(String[] args) {
       
        // Работа с сертификатом
        Hsm hsm=new HsmTest();
        // Opened before the first GenCert call that receives this instance.
        hsm.Open();
        Certificate cacert=new Certificate(); 
        System.out.println("CA cert");
        
        cacert.asquirerId="CA";
        cacert.startDate="150101";
        cacert.expDate="991231";
        cacert.keyId="D3";
        cacert.enabledProfiles=new byte[]{1,(byte)0x7d,(byte)0x7e};
        cacert.privCommon=33023;
        cacert.enabledSFI=new byte[]{0x18,0x19,0x22};
        cacert.info="CA";
        cacert.type=3; 
        // Called only after every field above is set; the key name passed here matches keyId.
        cacert.GenCert(hsm,"D3");
        
        
        // Each line shows the array length before its text form, so a size change stays visible
        // even when the text is long.
        System.out.println("Сертификат: "+cacert.body.length+" "+cacert.bodyToString());        
        System.out.println("Подпись: "+cacert.sign.length+" "+cacert.signToString());
        
        // samplecertsmap opens its own Hsm and builds its own CA certificate, so nothing from the
        // one above is reused.
        Map<String, Certificate> certmap = samplecertsmap();
        
        System.out.println("Всего сертификатов "+certmap.size());
        
        // HashMap has no fixed iteration order, so the keys print in an order unrelated to the
        // order they were put.
        for (Map.Entry<String,Certificate> certop : certmap.entrySet()) { 
            
            System.out.println("Сертификат "+certop.getKey());
            }
       
        
        System.out.println();
        System.out.println();
        
        // Walks the same map a second time, printing each key followed by the View text of its
        // certificate.
        for (Map.Entry<String,Certificate> certop : certmap.entrySet()) { 
            
            String certDesc=certop.getKey();
            Certificate targetcert=certop.getValue();
            System.out.println("Сертификат "+certDesc);
            
            
            System.out.println(targetcert.View());
            
            
            }
       
    }
    
         
    /**
     * Returns a HashMap from desc string to Certificate. It covers good CA, acquirer and terminal
     * samples, terminal samples with single privilege bits added, and two samples altered after
     * generation. A key put twice keeps only the later value, and an object stored under several
     * keys is the same instance in each entry.
     */
    static  Map<String,Certificate> samplecertsmap(){  
   // Подготовка сэмплов сертификатов для тестирования
            
        Hsm hsm=new HsmTest();
        hsm.Open();
        Certificate cacert=new Certificate(); 
        
        cacert.asquirerId="CA";
        cacert.startDate="150101";
        cacert.expDate="991231";
        cacert.keyId="D3";
        cacert.enabledProfiles=new byte[]{1,(byte)0x7d,(byte)0x7e};
        cacert.privCommon=33023;
        cacert.enabledSFI=new byte[]{0x18,0x19,0x22};
        cacert.info="CA";
        cacert.type=3; 
        // This object is generated with D3 here and again with D1 further down.
        cacert.GenCert(hsm,"D3");
        
        Certificate termcert=new Certificate();
        
        termcert.asquirerId="Asq1";
        termcert.startDate="150101";
        termcert.expDate="991231";
        termcert.keyId="D3";
        termcert.enabledProfiles=new byte[]{1,(byte)0x7d,(byte)0x7e};
        termcert.enabledSFI=new byte[]{0x18,0x19};
        termcert.info="CA";
        termcert.privCommon=33023;
        termcert.type=2; 
        // termcert has type 2 and is generated under F0; it is then changed and regenerated
        // several times below.
        termcert.GenCert(hsm,"F0");
       
        
        Certificate fullcryptogramcert=new Certificate();
        
        fullcryptogramcert.asquirerId="Term1";
        fullcryptogramcert.startDate="150101";
        fullcryptogramcert.expDate="991231";
        fullcryptogramcert.keyId="F0";
        
        fullcryptogramcert.privCommon=33023;   
        // profiles and sfi are single arrays assigned to every terminal sample below, so writing
        // into one of them changes it for all of them.
        byte [] profiles={1,(byte)0x7d,(byte)0x7e};
        fullcryptogramcert.enabledProfiles=profiles;
        byte[] sfi={0x18,0x19};
        fullcryptogramcert.enabledSFI=sfi;
        fullcryptogramcert.info="Asq1";
        fullcryptogramcert.type=1; 
        fullcryptogramcert.GenCert(hsm,"A0");
        
        
        Map<String,Certificate> certmap = new HashMap<String,Certificate>();
        
        
        cacert.desc="GoodCA D3";
        // The same object is put again under "GoodCA D1" after the keyId change, so both keys lead
        // to one instance that holds the D1 fields.
        certmap.put(cacert.desc,cacert); 
       
        cacert.keyId="D1";
        cacert.GenCert(hsm,"D1");
        cacert.desc="GoodCA D1";
        certmap.put(cacert.desc,cacert);
        
        
        // формируем типовые сертификаты
        
        termcert.desc="GoodAfull F0";
        certmap.put(termcert.desc,termcert);
        
        // сертификат от второго эквайера
        termcert.desc="GoodA2full A0";
        // Only asquirerId changes before regenerating, and the entry stored just above refers to
        // this same object.
        termcert.asquirerId="Asq2";
        termcert.GenCert(hsm,"F0");
        certmap.put(termcert.desc,termcert);
        
        
        
        termcert.asquirerId="Asq1";
        // privCommon goes to 1, then 2, then 0 in the steps below, and each value is followed by
        // GenCert before the put.
        termcert.privCommon=1; 
        termcert.GenCert(hsm,"F0");
        
        termcert.desc="GoodAcontact F0";
        
        certmap.put(termcert.desc,termcert);
        
        termcert.privCommon=2; 
        termcert.GenCert(hsm,"F0");
        
        termcert.desc="GoodAcontactless F0";
        certmap.put(termcert.desc,termcert);
        
        termcert.privCommon=0; 
        termcert.desc="GoodAblank F0";
        termcert.GenCert(hsm,"F0");
        
        certmap.put(termcert.desc,termcert);
        
        termcert.privCommon=0;   
        
        
        termcert.desc="GoodAblank A0";
        // Same fields as the previous sample, generated under A0.
        termcert.GenCert(hsm,"A0");
        
        certmap.put(termcert.desc,termcert);
        
        
        
        fullcryptogramcert.desc="GoodTfull A0";
        certmap.put(fullcryptogramcert.desc,fullcryptogramcert);
        
        // блоки типовых сертификатов терминала
        
        Certificate blankfullcryptogramcert=new Certificate();
        
        blankfullcryptogramcert.asquirerId="Term1";
        blankfullcryptogramcert.startDate="150101";
        blankfullcryptogramcert.expDate="991231";
        blankfullcryptogramcert.keyId="F0";
        
        blankfullcryptogramcert.privCommon=33023;   
        
        blankfullcryptogramcert.enabledProfiles=profiles;
        blankfullcryptogramcert.enabledSFI=sfi;
        blankfullcryptogramcert.info="Asq1";
        blankfullcryptogramcert.type=1; 
        blankfullcryptogramcert.GenCert(hsm,"A0");
        
        // Generated once with 33023 above, then privCommon is cleared and GenCert runs again, so
        // only the second result is stored.
        blankfullcryptogramcert.privCommon=0;   
        
        
        blankfullcryptogramcert.desc="GoodTblank A0";
        blankfullcryptogramcert.GenCert(hsm,"A0");
        certmap.put(blankfullcryptogramcert.desc,blankfullcryptogramcert);
        
      
        // блоки сертификатов плохих или хороших с несколькими битами
        
        for(int i = 0; i < 9; i++){
            // переопределяем тип сертификата
            Certificate termcontact0=new Certificate();
        
        termcontact0.asquirerId="Term1";
        termcontact0.startDate="150101";
        termcontact0.expDate="991231";
        termcontact0.keyId="F0";
        
        
        termcontact0.enabledProfiles=profiles;
        termcontact0.enabledSFI=sfi;
        termcontact0.info="Asq1";
        termcontact0.type=1; 
       
        
        int allowInt0 = 1; // 0000 0001
        // Math.pow returns a double; the cast is exact for 2^0 through 2^8, which gives 1 up to
        // 256.
        int type = (int)Math.pow(2, i);
        
        // Bit 0 is always set: i=0 gives 1|1=1, i=3 gives 1|8=9, and i=8 gives 1|256=257.
        int result = allowInt0 | type;
        
        termcontact0.privCommon=result; 
       String ni= Integer.toString(i);
       // The keys run from GoodTcontact0 A0 to GoodTcontact8 A0, one per i, so none of them
       // collide.
       termcontact0.desc="GoodTcontact"+ni +" A0";
       termcontact0.GenCert(hsm,"A0");
       certmap.put(termcontact0.desc,termcontact0);
     }
       for(int i = 0; i < 9; i++){
            // переопределяем тип сертификата
            Certificate termcontactless=new Certificate();
        
        termcontactless.asquirerId="Term1";
        termcontactless.startDate="150101";
        termcontactless.expDate="991231";
        termcontactless.keyId="F0";
        
        
        termcontactless.enabledProfiles=profiles;
        termcontactless.enabledSFI=sfi;
        termcontactless.info="Asq1";
        termcontactless.type=1; 
       
        
        int allowInt1 = 2; // 0000 0010
        int type = (int)Math.pow(2, i);
        
        // Bit 1 is always set: i=0 gives 2|1=3, i=1 gives 2|2=2, and i=8 gives 2|256=258.
        int result1 = allowInt1 | type;
        
        termcontactless.privCommon=result1; 
       String ni= Integer.toString(i);
       termcontactless.desc="GoodTcontactless"+ni +" A0";
       termcontactless.GenCert(hsm,"A0");
       certmap.put(termcontactless.desc,termcontactless);
     } 
        
        
        // плохой сертификат с неверной подписью

        Certificate BadSignTfull=new Certificate();
        
        BadSignTfull.asquirerId="Term1";
        BadSignTfull.startDate="150101";
        BadSignTfull.expDate="991231";
        BadSignTfull.keyId="F0";
        
        BadSignTfull.privCommon=33023;   
        
        
        BadSignTfull.enabledProfiles=profiles;
        BadSignTfull.enabledSFI=sfi;
        BadSignTfull.info="Asq1";
        BadSignTfull.type=1; 
        BadSignTfull.desc="BadSignTfull A0";
        BadSignTfull.GenCert(hsm,"A0");
       
        
        // Written after GenCert so generation cannot overwrite it; sign must hold at least one
        // element.
        BadSignTfull.sign[0]=(byte)0xFF;
        certmap.put(BadSignTfull.desc,BadSignTfull);
        
        // плохой сертификат с неверным телом
        Certificate BadBodyTfull=new Certificate();
        
        BadBodyTfull.asquirerId="Term1";
        BadBodyTfull.startDate="150101";
        BadBodyTfull.expDate="991231";
        BadBodyTfull.keyId="F0";
        
        BadBodyTfull.privCommon=33023;   
        
        
        BadBodyTfull.enabledProfiles=profiles;
        BadBodyTfull.enabledSFI=sfi;
        BadBodyTfull.info="Asq1";
        BadBodyTfull.type=1; 
        
        BadBodyTfull.GenCert(hsm,"A0");
        BadBodyTfull.desc="BadBodyTfull A0";
       
        
        // Written after GenCert so it survives generation; body must be at least 51 bytes long, or
        // an ArrayIndexOutOfBoundsException is thrown.
        BadBodyTfull.body[50]=0;
         certmap.put(BadBodyTfull.desc,BadBodyTfull);
         
        return certmap;
    }
    
     
}
