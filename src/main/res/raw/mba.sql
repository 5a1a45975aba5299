-- The paper database: read by sqlite.TLDBHelper when it creates its database.
-- Columns are named as the fields of the entities they fill.
CREATE TABLE TestList (TestTime TEXT PRIMARY KEY);
CREATE TABLE TitleList (TestTime TEXT, TestType TEXT, TitleNum INTEGER, TitleName TEXT);
CREATE TABLE SectionAnswer (TestTime TEXT, TestType TEXT, Number INTEGER, Question TEXT, Answer TEXT, Sound TEXT);
CREATE TABLE SubTextAB (TestTime TEXT, Number INTEGER, NumberIndex INTEGER, Timing INTEGER, Sentence TEXT, Sound TEXT, Sex TEXT);
CREATE TABLE SubTextC (TestTime TEXT, TitleNum INTEGER, NumberIndex INTEGER, Timing1 INTEGER, Timing2 INTEGER, Timing3 INTEGER, Sentence TEXT, Qwords INTEGER);
CREATE TABLE Explain (TestTime TEXT, TestType TEXT, Number TEXT, PartType TEXT, TitleNum TEXT, QuesIndex TEXT, Keys TEXT, Explain TEXT, Knowledge TEXT);
CREATE TABLE TitleInfo (PackName TEXT, TitleName TEXT, TitleNum INTEGER, RightNum INTEGER, QuesNum INTEGER, PartType INTEGER, TestType INTEGER, Favorite INTEGER, SoundTime INTEGER);
CREATE TABLE ClassInfo (id TEXT, qid TEXT, title TEXT, source TEXT, frist_class TEXT, second_class TEXT, question_type TEXT, order_index TEXT, createTime TEXT);
CREATE TABLE Text (TestType INTEGER, PartType INTEGER, TitleNum INTEGER, SenIndex INTEGER, Sentence TEXT, SentenceCn TEXT, Sound TEXT, Timing INTEGER, TitleName TEXT);
CREATE TABLE Answer (TestType INTEGER, PartType INTEGER, TitleNum INTEGER, QuesIndex INTEGER, IsSingle INTEGER, QuesText TEXT, QuesImage TEXT, Sound TEXT, Answer TEXT, AnswerText TEXT, AnswerNum INTEGER);
INSERT INTO TestList VALUES ('2015121'),('2014121');
INSERT INTO TitleList VALUES ('2015121','A',0,'第1题.mp3'),('2015121','A',1,'第2题.mp3'),('2015121','B',0,'第3-4题.mp3'),('2015121','C',0,'第5-6题.mp3'),('2015121','D',0,'C1.mp3'),
('2014121','A',0,'第1题.mp3'),('2014121','B',0,'第2-3题.mp3'),('2014121','C',0,'第4题.mp3'),('2014121','D',0,'C1.mp3');
INSERT INTO SectionAnswer VALUES
('2015121','A',1,'What does the man still need?','C','Q1.mp3'),
('2015121','A',2,'How does the woman suggest they travel?','A','Q2.mp3'),
('2015121','B',3,'What did the supplier agree to do?','B','Q3.mp3'),
('2015121','B',4,'Why is the delivery schedule not settled?','D','Q4.mp3'),
('2015121','C',5,'How do most small firms start?','A','Q5.mp3'),
('2015121','C',6,'Where may firms turn later?','C','Q6.mp3'),
('2015121','D',7,'A good leader ____ carefully before making a decision.','listens',''),
('2015121','D',8,'She also builds ____ by keeping her promises.','trust',''),
('2014121','A',1,'Where will the speakers meet?','B','Q1.mp3'),
('2014121','B',2,'What is the new product?','A','Q2.mp3'),
('2014121','B',3,'When will it go on sale?','C','Q3.mp3'),
('2014121','C',4,'What is the talk mainly about?','D','Q4.mp3'),
('2014121','D',5,'Good managers ____ their staff to share ideas.','encourage','');
INSERT INTO SubTextAB VALUES
('2015121',1,1,0,'W: Have you finished the market report for the board meeting?','','W'),
('2015121',1,2,4,'M: Almost. I still need the sales figures from the Shanghai office.','','M'),
('2015121',1,3,9,'Q: What does the man still need?','',''),
('2015121',2,1,0,'M: Shall we take a taxi to the conference center?','','M'),
('2015121',2,2,4,'W: The subway is faster at this hour, and it stops right outside.','','W'),
('2015121',2,3,9,'Q: How does the woman suggest they travel?','',''),
('2015121',3,1,0,'W: Welcome back. How did the talks with the supplier go?','','W'),
('2015121',3,2,5,'M: Better than expected. They agreed to cut prices by ten percent.','','M'),
('2015121',3,3,11,'W: Good. Did they accept the new delivery schedule?','','W'),
('2015121',3,4,17,'M: Not yet. They want two more weeks to review it.','','M'),
('2015121',5,1,0,'Good morning. Today I will talk about how small firms raise money.','',''),
('2015121',5,2,7,'Most start with savings of the founders and loans from family.','',''),
('2015121',5,3,14,'Later they may turn to banks or to venture capital investors.','',''),
('2014121',1,1,0,'M: Let us meet in the hotel lobby at nine.','','M'),
('2014121',1,2,4,'W: Fine, I will wait for you there.','','W'),
('2014121',1,3,8,'Q: Where will the speakers meet?','',''),
('2014121',2,1,0,'W: Our new product is a smaller printer for home offices.','','W'),
('2014121',2,2,5,'M: Good. It goes on sale next month.','','M'),
('2014121',4,1,0,'Today I will talk about how to run a short meeting.','',''),
('2014121',4,2,6,'Send the agenda early and keep to the time.','','');
INSERT INTO SubTextC VALUES
('2015121',0,1,0,0,0,'Leadership is more than giving orders to a team.',0),
('2015121',0,2,6,0,0,'A good leader listens carefully before making a decision.',1),
('2015121',0,3,12,0,0,'She also builds trust by keeping her promises.',1),
('2014121',0,1,0,0,0,'Teamwork makes a company strong.',0),
('2014121',0,2,5,0,0,'Good managers encourage their staff to share ideas.',1);
INSERT INTO Explain VALUES
('2015121','A','1','','','','sales figures','男士说报告差不多完成了，还需要上海办事处的销售数据。','still need 表示仍然需要。'),
('2015121','A','2','','','','subway','女士建议乘地铁，因为这个时段地铁更快。','suggest 后接建议的做法。'),
('2015121','B','3','','','','cut prices','供应商同意降价百分之十。','by ten percent 表示幅度。'),
('2015121','B','4','','','','two more weeks','供应商还需要两周时间审核新的交货时间表。','review 意为审核。'),
('2015121','C','5','','','','savings','大多数小企业起步时依靠创始人的积蓄和家人的借款。','raise money 意为筹资。'),
('2015121','C','6','','','','banks','之后企业可能转向银行或风险投资人。','venture capital 意为风险投资。'),
('2014121','A','1','','','','hotel lobby','男士提议九点在酒店大堂见面。','meet 意为见面。'),
('2014121','B','2','','','','printer','新产品是一款供家庭办公用的小型打印机。','home office 意为家庭办公室。'),
('2014121','B','3','','','','next month','新产品下个月上市。','go on sale 意为上市销售。'),
('2014121','C','4','','','','meeting','讲话主要讲如何开一个简短的会议。','agenda 意为议程。'),
('','','','1','0','1','campus job','学生想申请校内的图书馆工作。','Conversation 的第一题通常问谈话目的。'),
('','','','2','1','1','climate','讲座主要讨论气候如何影响农业。','Lecture 的第一题通常问主题。');
INSERT INTO TitleInfo VALUES ('TPO1','TPO1 Conversation 1',0,0,1,1,0,1,30),('TPO1','TPO1 Lecture 1',1,0,1,2,0,1,40);
INSERT INTO ClassInfo VALUES ('1','tpo1c1','校内工作','TPO1','听力','Conversation','detail','1',''),('2','tpo1l1','气候与农业','TPO1','听力','Lecture','main idea','2','');
INSERT INTO Text VALUES
(0,1,0,1,'Student: Hi, I saw a notice about a job at the library.','学生：你好，我看到图书馆招工的通知。','',0,'TPO1 Conversation 1'),
(0,1,0,2,'Librarian: Yes, we need someone on weekday evenings.','管理员：是的，我们需要工作日晚上的人手。','',5,'TPO1 Conversation 1'),
(0,2,1,1,'Professor: Today we look at how climate shapes farming.','教授：今天我们看看气候如何影响农业。','',0,'TPO1 Lecture 1'),
(0,2,1,2,'Rainfall decides which crops a region can grow.','降雨决定一个地区能种哪些作物。','',6,'TPO1 Lecture 1');
INSERT INTO Answer VALUES
(0,1,0,1,1,'Why does the student go to the library?','','','B','A. To return a book++B. To ask about a job++C. To meet a friend++D. To print a paper',4),
(0,2,1,1,1,'What is the lecture mainly about?','','','A','A. Climate and farming++B. Ocean currents++C. City planning++D. Soil chemistry',4);
